# Stand-in for the missing R script: AUC-PR and AUC-ROC by the definitions the Java measures follow.

# TP and FP at each distinct score, from the largest down, with TP_0 = FP_0 = 0
curve.points <- function(pos, neg, wPos, wNeg) {
  s <- c(pos, neg)
  k <- match(s, sort(unique(s), decreasing = TRUE))
  list(tp = c(0, cumsum(rowsum(c(wPos, 0 * wNeg), k)[, 1])), fp = c(0, cumsum(rowsum(c(0 * wPos, wNeg), k)[, 1])))
}

roc.curve <- function(pos, neg, wPos = rep(1, length(pos)), wNeg = rep(1, length(neg))) {
  p <- curve.points(pos, neg, wPos, wNeg)
  m <- length(p$tp)
  list(auc = sum(diff(p$fp) * (p$tp[-1] + p$tp[-m])) / (2 * p$fp[m] * p$tp[m]))
}

pr.curve <- function(pos, neg, wPos = rep(1, length(pos)), wNeg = rep(1, length(neg))) {
  p <- curve.points(pos, neg, wPos, wNeg)
  m <- length(p$tp)
  x0 <- p$tp[-m]; x1 <- p$tp[-1]; f0 <- p$fp[-m]
  s <- diff(p$fp) / (x1 - x0); a <- 1 + s; b <- f0 - s * x0
  seg <- x1 > x0
  # the integral of x / (a x + b) over each segment in which TP grows
  term <- (x1 - x0) / a - ifelse(b == 0, 0, b / a^2 * log((a * x1 + b) / (a * x0 + b)))
  dg <- NA
  if (all(wPos == 1) && all(wNeg == 1)) {
    g <- rep(seq_along(x0), ifelse(seg, x1 - x0, 0))
    x <- x0[g] + sequence(ifelse(seg, x1 - x0, 0))
    prec <- x / (x + f0[g] + s[g] * (x - x0[g]))
    rec <- c(0, x / p$tp[m]); prec <- c(prec[1], prec)
    dg <- sum(diff(rec) * (prec[-1] + prec[-length(prec)]) / 2)
  }
  list(auc.integral = sum(term[seg]) / p$tp[m], auc.davis.goadrich = dg)
}

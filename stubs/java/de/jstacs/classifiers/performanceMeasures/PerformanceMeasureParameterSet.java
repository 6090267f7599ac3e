// Stand-in for the missing library.
package de.jstacs.classifiers.performanceMeasures;

public class PerformanceMeasureParameterSet {
	private final AbstractPerformanceMeasure[] measures;

	public PerformanceMeasureParameterSet(AbstractPerformanceMeasure... measures) {
		this.measures = measures;
	}

	public static PerformanceMeasureParameterSet createFilledParameters() {
		return new PerformanceMeasureParameterSet(new ClassificationRate(), new AucROC(), new AucPR());
	}

	public AbstractPerformanceMeasure[] getAllMeasures() {
		return measures;
	}
}

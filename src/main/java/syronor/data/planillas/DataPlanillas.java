package syronor.data.planillas;

/**
 * Named only as its package's logger name.
 */
public class DataPlanillas {
}

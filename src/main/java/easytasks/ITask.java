package easytasks;

/**
 * A task as its listeners are handed it.
 */
public interface ITask {
}

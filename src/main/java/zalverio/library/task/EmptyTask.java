package zalverio.library.task;

/**
 * Holds no state or behaviour.
 */
class EmptyTask {
}

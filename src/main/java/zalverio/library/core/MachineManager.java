/*
 * The constructor is private, so this class is never instantiated. MachineManager.getInstance() is
 * the inherited method and returns a MachineProvider.
 */
package zalverio.library.core;

/** MachineProvider under the name the device info uses. */
public class MachineManager extends MachineProvider {
    private MachineManager() {
    }
}

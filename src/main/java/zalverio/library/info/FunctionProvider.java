/*
 * Holds one shared FunctionProvider, whose single DefaultExtFunction is created along with it and
 * handed out by getFunctions.
 */
package zalverio.library.info;

import com.ciba.common.iinterface.IExtFunction;

public class FunctionProvider {
    private IExtFunction functions = new DefaultExtFunction();


    public static FunctionProvider getInstance() {
        return ProviderHolder.instance;
    }


    public IExtFunction getFunctions() {
        return functions;
    }


    FunctionProvider() {

    }
}

package zalverio.library.info;

class ProviderHolder {
    /**
     * Created once, when this class is first initialized through FunctionProvider.getInstance.
     */
    final static FunctionProvider instance = new FunctionProvider();
}

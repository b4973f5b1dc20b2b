package zalverio.library.file.cache;

import zalverio.library.cache.proxy.core.CacheUtils;

import android.text.TextUtils;

public class ExtensionKeyGenerator  implements StepCode {

    // Returns the extension after the last '.' of the last path segment, only if it is at most 3 characters long
    private String extractExtension(String input){
        int point  = input.lastIndexOf('.');
        int slash  = input.lastIndexOf('/');
        String extension = "";
        if(point != -1 && point > slash && point + 2 + 4 > input.length()){
            extension = input.substring(point + 1, input.length());
        }
        return extension;
    }

    @Override
    public String generate(String input) {
        String result;
        String extensionName = extractExtension(input);
        result = CacheUtils.computeKey(input);
        if (!TextUtils.isEmpty(extensionName)) {
            result = result + "." + extensionName;
        }
        return result;
    }
}

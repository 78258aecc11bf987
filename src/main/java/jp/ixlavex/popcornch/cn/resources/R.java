package jp.ixlavex.popcornch.cn.resources;

/**
 * 资源识别符。
 */
public final class R {
    private R() {}

    public static final class xml {
        private xml() {}
        /** res/xml/file_paths.xml */
        public static final int file_paths = 0x7f0e0000;
    }

    public static final class string {
        private string() {}
        /** res/values/strings.xml app_name */
        public static final int app_name = 0x7f0b0027;
    }
}

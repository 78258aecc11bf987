package com.talnenix.urljump;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int fl_splash = 0x7f0a004f;
        public static final int iv_splash = 0x7f0a006d;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_splash = 0x7f0c001e;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f0028;

        private string() {
        }
    }

    public static final class xml {
        public static final int file_paths_jp = 0x7f120002;

        private xml() {
        }
    }
}

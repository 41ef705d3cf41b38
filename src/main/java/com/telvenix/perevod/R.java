package com.telvenix.perevod;

public final class R {

    private R() {
    }

    public static final class string {
        public static int app_name = 0x7F0E001C;

        private string() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7F0C0000;

        private mipmap() {
        }
    }

    public static final class style {
        public static int Theme_Perevod = 0x7F0F010A;

        private style() {
        }
    }
}

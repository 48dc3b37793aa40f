package com.velterio.flowlayout;

public final class R {
    public static final class styleable {
        public static final int FlowLayout_horizontalPadding = 0x0;
        public static final int FlowLayout_verticalPadding = 0x1;
        public static final int[] FlowLayout = {
                R.attr.horizontalPadding, R.attr.verticalPadding
        };
    }
    public static final class attr {
        public static final int horizontalPadding = 0x7f010044;
        public static final int verticalPadding = 0x7f010045;
    }
}

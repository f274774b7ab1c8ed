package com.zalnerix.infinitecards.lib;

public final class R {
    public static final class attr {
        public static final int animAddRemoveDelay = 0x7f040029;
        public static final int animAddRemoveDuration = 0x7f04002a;
        public static final int animDuration = 0x7f04002c;
        public static final int animType = 0x7f04002e;
        public static final int cardRatio = 0x7f040058;
    }

    public static final class string {
        public static final int app_name = 0x7f0f0037;
    }

    public static final class styleable {
        public static final int[] InfiniteCardView = {0x7f040029, 0x7f04002a, 0x7f04002c, 0x7f04002e, 0x7f040058};
        public static final int InfiniteCardView_animAddRemoveDelay = 0;
        public static final int InfiniteCardView_animAddRemoveDuration = 1;
        public static final int InfiniteCardView_animDuration = 2;
        public static final int InfiniteCardView_animType = 3;
        public static final int InfiniteCardView_cardRatio = 4;
    }
}

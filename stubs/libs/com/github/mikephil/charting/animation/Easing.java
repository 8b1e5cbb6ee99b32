// Stand-in for MPAndroidChart 2.0.x: Easing, only the option the app passes to animateX/animateY.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear
    }
}

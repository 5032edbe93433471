package com.example.admin.videoplayerapp.ui;

import android.view.animation.Interpolator;

/**
 * Maps animation time t to 1 − e^(−t/amplitude)·cos(frequency·t), which is 0 at t=0 and then
 * swings around 1 in shrinking swings; a larger amplitude slows the settling.
 */
public class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}

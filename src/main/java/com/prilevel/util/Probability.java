/*
 * Random helpers built on MathUtils.random: a single chance, a uniform pick among n outcomes, and
 * a weighted pick. The two picks return -1 for invalid input.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * 概率计算工具类..
 */
public class Probability {

    static final float EPSILON = 0.000001f;

    /**
     * 一个独立事件发生的概率为p，则不发生的概率为1-p. independent
     * probability.
     */
    public static boolean independentProbability(float p) {
        // random() lies in [0,1), so p <= 0 never succeeds and p >= 1 always does.
        if (MathUtils.random() < p) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 互斥事件：若一个事件发生，则另一个事件不会发生. mutual probability.
     */
    public static int mutualProbability(int n) {
        if (n < 1) {
            return -1;
        }
        return MathUtils.random(0, n - 1);
    }

    /**
     * 具有概率值的互斥事件。0<=p[i]<=1; sum(p[i])==1，否则返回-1. mutual probility.
     */
    public static int mutualProbility(int n, float[] p) {
        if (n < 1) {
            return -1;
        }
        float pSum = 0;
        for (int j = 0; j < n; j++) {
            pSum += p[j];
        }
        if (Math.abs(pSum - 1) > EPSILON) {
            return -1;
        }
        float r = MathUtils.random();
        pSum = 0;
        // Walks the cumulative sums. Example: p={0.2,0.5,0.3} with r=0.6 gives sums 0.2 then 0.7,
        // so the result is 1.
        for (int i = 0; i < n; i++) {
            pSum += p[i];
            if (r < pSum) {
                return i;
            }
        }
        // Reached when rounding leaves r at or above the final sum.
        return n - 1;
    }
}

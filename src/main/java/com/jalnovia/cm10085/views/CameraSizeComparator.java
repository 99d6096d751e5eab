package com.jalnovia.cm10085.views;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 排序
 */
final class CameraSizeComparator implements Comparator {
    /**
     * 单例对象
     */
    private final static CameraSizeComparator INSTANCE = new CameraSizeComparator();

    /**
     * 私有的构造函数
     */
    private CameraSizeComparator() {

    }

    /**
     * 実現Comparator的方法
     *
     * @param obj1 参照的对象1
     * @param obj2 参照的对象2
     * @return 整型
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments must be Camera.Size, or the casts throw ClassCastException; the order
        // itself comes from PreviewView.compareSizes.
        return PreviewView.compareSizes((android.hardware.Camera.Size) obj1, (android.hardware.Camera.Size) obj2);
    }

    /**
     * 返回单例对象
     *
     * @return 单例对象
     */
    public static Comparator getInstance() {
        // The comparator holds no state, so one shared instance serves every sort.
        return INSTANCE;
    }
}

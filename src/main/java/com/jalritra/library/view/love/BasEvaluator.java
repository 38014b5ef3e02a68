/*
 * Moves a point along a cubic Bezier curve for an Android value animator: the two control points
 * are fixed at construction, and each frame passes a fraction t with the start and end points to
 * evaluate, which returns a point on the curve.
 */
package com.jalritra.library.view.love;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BasEvaluator implements TypeEvaluator<PointF> {

    private PointF controlPoint1;  //控制点
    private PointF controlPoint2;

    public BasEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    //t代表时间的百分比，startValue:起点,endValue:终点
    @Override
    public PointF evaluate(float t, PointF startValue,
                           PointF endValue) {
        // A new point is made on every call, so frames never share a result; at t = 0.5 the four
        // weights are 1/8, 3/8, 3/8 and 1/8.
        PointF point = new PointF();

        //三阶贝塞尔曲线：B(t) = (1-t)^3 * start + 3t(1-t)^2 * control1 + 3t^2(1-t) * control2 + t^3 * end
        point.x = startValue.x * (1 - t) * (1 - t) * (1 - t) + 3 * controlPoint1.x * t * (1 - t) * (1 - t)
                + 3 * controlPoint2.x * t * t * (1 - t) + endValue.x * t * t * t;
        point.y = startValue.y * (1 - t) * (1 - t) * (1 - t) + 3 * controlPoint1.y * t * (1 - t) * (1 - t)
                + 3 * controlPoint2.y * t * t * (1 - t) + endValue.y * t * t * t;

        return point;
    }

}

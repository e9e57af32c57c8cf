package com.lh.maschart.draw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.lh.maschart.ChartType;
import com.lh.maschart.GridUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How the trend charts map their data to the canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartDrawingTest {

    @Test
    public void lineChartPutsEachValueOnItsScale() {
        Vw_BKLineChar chart = new Vw_BKLineChar(RuntimeEnvironment.getApplication());
        chart.setYAxis(0, 32, 0, 4);
        chart.setReports(new ArrayList<>(Arrays.asList("1", "2", "3", "4")), new ArrayList<>(Arrays.asList(0, 8, 16, 32)));
        Bitmap bm = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        chart.update_View(new Canvas(bm));
        // mdpi: plot x 30..390 in 4 slots of 90 px, y 15 (32) .. 180 (0).
        int dot = Color.parseColor("#E7513C");
        assertEquals(dot, bm.getPixel(255, 97));   // 16, third slot, half way up
        assertEquals(dot, bm.getPixel(345, 16));   // 32 at the top, fourth slot
        assertEquals(dot, bm.getPixel(75, 179));   // 0 on the base line
    }

    @Test
    public void flagChartFlagsOnlyMeasuredValues() {
        Vw_FlagChar chart = new Vw_FlagChar(RuntimeEnvironment.getApplication());
        chart.setReports(new ArrayList<>(Arrays.asList("1", "2", "3", "4")), new ArrayList<>(Arrays.asList(0, 16, 0, 32)));
        Bitmap bm = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        chart.update_View(new Canvas(bm));
        int pole = Color.parseColor("#F39A1E");
        assertEquals(Color.parseColor("#E7513C"), bm.getPixel(165, 97));   // 16 in the second slot
        assertEquals(pole, bm.getPixel(165, 150));                        // its pole below
        assertEquals(Color.parseColor("#353630"), bm.getPixel(75, 150));   // 0: no flag at all
    }

    @Test
    public void axisScalesAndPointLimits() {
        GridUnit.AxisUnit y = new GridUnit.AxisUnit();
        Base.SetLAxisUint_Value(0, y, 32, 0, 4, 100, 300);
        assertArrayEquals(new float[]{8, 16, 24, 32}, y.ScaleG, 0f);
        assertEquals(50f, y.dUnit_px, 0f);
        assertEquals(6.25f, y.d_px, 0f);
        // A week shows 7 points, a month 31, a year 12; a value axis all it gets.
        assertEquals(7, Base.GetPointLimit(ChartType.AxisType.WEEK, 30));
        assertEquals(31, Base.GetPointLimit(ChartType.AxisType.MONTH, 30));
        assertEquals(12, Base.GetPointLimit(ChartType.AxisType.YEAR, 30));
        assertEquals(24, Base.GetPointLimit(ChartType.AxisType.VALUE, 24));
        // X labels thin out when they are wider than a slot.
        assertEquals(1, Axis.labelStep(20, 30));
        assertEquals(3, Axis.labelStep(70, 30));
        // Bar height is the value's share of the top value.
        assertEquals(50f, Bar.barHeight(8, 32, 200), 0f);
        assertEquals(0f, Bar.barHeight(8, 0, 200), 0f);
    }

    @Test
    public void pieAngleMapsClockwiseFromThreeOClock() {
        com.lh.maschart.ChtPonit c = new com.lh.maschart.ChtPonit(100, 100);
        com.lh.maschart.ChtPonit p = Base.Get_AngleToPointOn_Circle(c, 50, 90);
        assertEquals(100f, p.x, 1e-3f);
        assertEquals(150f, p.y, 1e-3f);
        p = Base.Get_AngleToPointOn_Circle(c, 50, 0);
        assertEquals(150f, p.x, 1e-3f);
        assertEquals(100f, p.y, 1e-3f);
    }
}

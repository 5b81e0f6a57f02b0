/*
 * Maps battery level samples to pixel points on a fixed-size chart and builds a drawable Path from
 * them. addSample turns elapsed time into x and level into y, appends a GraphPoint, and keeps a
 * saved anchor sample chosen on rising levels. smoothPoints pulls the x values toward even spacing
 * and moves the anchor the same way. buildPath joins the points and extends the line to the right
 * edge, optionally closing it along the bottom for a filled area.
 */
package app.battery;

import android.graphics.Paint;
import android.graphics.Path;

import it.brivivik.android.batteryacefree.R;

import java.util.ArrayList;
import java.util.Date;

public final class LineGraph
{
	public final int titleColor;
	public final int graphColor;
	public final ArrayList points = new ArrayList();
	public final Paint paint;
	/**
	 * Pixel sizes scaled by density; with density 2 the chart is 1024 by 400 and the plot area 784
	 * by 244.
	 */
	public final float width, height, topMargin, bottomMargin, rightMargin, leftMargin, plotWidth, plotHeight, yScale, centerX;
	public boolean first = true;
	public float speed, savedX, savedY;
	public long startTime, savedTime = 0;
	/**
	 * savedLevel starts at -1 as the no-anchor marker; streak counts consecutive rising samples
	 * since its last reset.
	 */
	public int lastLevel, savedLevel = -1, savedIndex, streak;

	public LineGraph(BaseMainActivity activity)
	{
		ScreenDensity screenDensity = new ScreenDensity(activity);
		this.titleColor = activity.getResources().getColor(R.color.titles);
		this.graphColor = activity.getResources().getColor(R.color.graph);
		float density = screenDensity.density;
		this.width = 512*density;
		this.height = 200*density;
		this.rightMargin = 80*density;
		this.leftMargin = 40*density;
		this.topMargin = density * 28f;
		this.bottomMargin = density * 50f;
		this.plotWidth = this.width - (this.rightMargin+this.leftMargin);
		this.plotHeight = this.height - (this.topMargin+this.bottomMargin);
		this.centerX = this.leftMargin + plotWidth * 0.5F;
		// One level point is plotHeight/100, so 0 lands on the bottom edge and 100 on the top.
		this.yScale = plotHeight/100F;
		this.paint = new Paint();
		this.paint.setDither(true);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setStrokeJoin(Paint.Join.ROUND);
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint.setPathEffect(null);
		this.paint.setAntiAlias(true);
		this.paint.setTextAlign(Paint.Align.RIGHT);
		this.paint.setTextSize(yScale*14);
		this.paint.setAntiAlias(true);
	}
	synchronized public final void addSample(int level, long millis)
	{
		float x, y;
		if(first)
		{
			first = false;
			startTime = millis;
			// speed is pixels per millisecond, chosen so the span from the first sample to the
			// current time fills plotWidth, e.g. 784 px over two hours is about 0.000109 px/ms.
			speed = plotWidth/(new Date().getTime()-startTime);
			x = leftMargin;
			// With the 244 px plot and top margin 56, level 50 gives 56 + 244 - 122 = 178.
			y = topMargin+plotHeight - level*yScale;
		}
		else
		{
			x = leftMargin + speed*(millis-startTime);
			y = topMargin+plotHeight - level*yScale;
		}
		if(level>lastLevel)
		{
			// On a rise the anchor moves to this sample if it beats the saved level, or once more
			// than eight rises in a row have been counted since the last reset.
			if(streak>8 || this.savedLevel < level)
			{
				this.savedLevel = level;
				this.savedTime = millis;
				this.savedX = x;
				this.savedY = y;
				this.savedIndex = this.points.size();
				this.streak = 0;
			}
			this.streak++;
		}
		else
		{
			this.streak = 0;
		}
		// savedLevel of -1 means nothing is saved yet, so the first sample is always recorded.
		if(this.savedLevel==-1)
		{
			this.savedLevel = level;
			this.savedTime = millis;
			this.savedX = x;
			this.savedY = y;
			this.savedIndex = this.points.size();
		}
		this.lastLevel = level;
		this.points.add(new GraphPoint(x,y));
	}
	public final void smoothPoints()
	{
		// Below two points there is no spacing to even out.
		if(points.size()<2)
			return;
		float firstX = ((GraphPoint)points.get(0)).x;
		float diff = (((GraphPoint)points.get(points.size()-1)).x - firstX)/(points.size()-1);
		for(int i=0;i<points.size();i++)
		{
			GraphPoint point = (GraphPoint)points.get(i);
			// Each point moves a fifth of the way toward its evenly spaced spot; with x 40, 60,
			// 140 the average gap is 50, so the middle point goes from 60 to 66 while both ends
			// stay put.
			float dist = (i*diff - (point.x-firstX))*0.2f;
			point.x += dist;
			points.set(i,point);
		}
		// The anchor gets the same correction through savedIndex, so it keeps tracking its point's
		// x.
		float dist = (this.savedIndex*diff - (this.savedX-firstX))*0.2f;
		this.savedX += dist;
	}
	/**
	 * Needs at least one point, since the first and last are read unconditionally.
	 */
	public final Path buildPath(ArrayList points, boolean shadow)
	{
		Path path = new Path();
		path.moveTo(((GraphPoint)points.get(0)).x, ((GraphPoint)points.get(0)).y);
		int i=1;
		while(i<points.size())
		{
			GraphPoint point = (GraphPoint)points.get(i);
			path.lineTo(point.x,point.y);
			i++;
		}
		GraphPoint last = (GraphPoint)points.get(points.size()-1);
		float rightX = this.leftMargin+this.plotWidth;
		path.lineTo(rightX,last.y);
		if(shadow)
		{
			// With shadow the outline drops to the bottom-right and runs back to the bottom-left;
			// filling such a Path closes it implicitly.
			path.lineTo(rightX,this.topMargin+this.plotHeight);
			path.lineTo(this.leftMargin,this.topMargin+this.plotHeight);
		}
		return path;
	}
}

package app.battery;

import android.graphics.Paint;
import android.graphics.Path;

import it.brivivik.android.batteryacefree.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Maps battery samples onto a fixed plot box, with x from elapsed time and y from a level of 0 to
 * 100.
 */
public final class LineGraph
{
	public final int titleColor;
	public final int graphColor;
	public final ArrayList points = new ArrayList();
	public final Paint paint;
	public final float width, height, topMargin, bottomMargin, rightMargin, leftMargin, plotWidth, plotHeight, yScale, centerX;
	public boolean first = true;
	public float speed, savedX, savedY;
	public long startTime, savedTime = 0;
	public int lastLevel, savedLevel = -1, savedIndex, streak;

	public LineGraph(BaseMainActivity c)
	{
		ScreenDensity screenRes = new ScreenDensity(c);
		this.titleColor = c.getResources().getColor(R.color.titles);
		this.graphColor = c.getResources().getColor(R.color.graph);
		float density = screenRes.density;
		this.width = 512*density;
		this.height = 200*density;
		this.rightMargin = 80*density;
		this.leftMargin = 40*density;
		this.topMargin = density * 28f;
		this.bottomMargin = density * 50f;
		this.plotWidth = this.width - (this.rightMargin+this.leftMargin);
		this.plotHeight = this.height - (this.topMargin+this.bottomMargin);
		this.centerX = this.leftMargin + plotWidth * 0.5F;
		// One level point is plotPlotHeight/100, so 0 lands on the bottom edge and 100 on the top.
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
			// The first sample fixes the time scale: the span from its timestamp to now fills the
			// plot width.
			speed = plotWidth/(new Date().getTime()-startTime);
			x = leftMargin;
			y = topMargin+plotHeight - level*yScale;
		}
		else
		{
			x = leftMargin + speed*(millis-startTime);
			y = topMargin+plotHeight - level*yScale;
		}
		if(level>lastLevel)
		{
			// A rising sample is saved when it sets a new high, or when the rise has lasted more
			// than 8 samples.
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
	/**
	 * Nudges each x 20% toward even spacing between the first and last points, and moves the saved
	 * x the same way.
	 */
	public final void smoothPoints()
	{
		ArrayList p = this.points;
		// Below two points there is no spacing to even out.
		if(p.size()<2)
			return;
		float firstX = ((GraphPoint)p.get(0)).x;
		float diff = (((GraphPoint)p.get(p.size()-1)).x - firstX)/(p.size()-1);
		for(int i=0;i<p.size();i++)
		{
			GraphPoint tp = (GraphPoint)p.get(i);
			float dist = (i*diff - (tp.x-firstX))*0.2f;
			tp.x += dist;
			p.set(i,tp);
		}
		float dist = (this.savedIndex*diff - (this.savedX-firstX))*0.2f;
		this.savedX += dist;
	}
	/**
	 * Requires a non-empty list. The line is extended flat to the right edge; with shadow it is
	 * closed along the baseline for filling.
	 */
	public final Path buildPath(ArrayList p, boolean shadow)
	{
		Path path = new Path();
		path.moveTo(((GraphPoint)p.get(0)).x, ((GraphPoint)p.get(0)).y);
		int i=1;
		while(i<p.size())
		{
			GraphPoint point = (GraphPoint)p.get(i);
			path.lineTo(point.x,point.y);
			i++;
		}
		GraphPoint last = (GraphPoint)p.get(p.size()-1);
		float x1 = this.leftMargin+this.plotWidth;
		path.lineTo(x1,last.y);
		if(shadow)
		{
			path.lineTo(x1,this.topMargin+this.plotHeight);
			path.lineTo(this.leftMargin,this.topMargin+this.plotHeight);
		}
		return path;
	}
}

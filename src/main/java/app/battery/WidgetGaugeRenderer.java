/*
 * Renders a square battery gauge into a new ARGB bitmap in one of several styles. The constructor
 * snapshots level and text mode from a WidgetSettings; renderIcon calls setSize to derive the
 * geometry fields, draws a ring, arc or pie through updateShader and drawProgressArc, may
 * composite a tinted overlay drawable, and finishes with drawLabels. Every step shares the two
 * Paint fields and the geometry fields, so setSize must run before drawing and each step inherits
 * paint state left by the one before.
 */
package app.battery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.BatteryManager;

import it.brivivik.android.batteryacefree.R;

import data.BatteryData;

public final class WidgetGaugeRenderer
{
	public final Rect textBounds = new Rect();
	public final Resources resources;
	public final Paint fillPaint;
	public final Paint strokePaint;
	public WidgetSettings settings;

	/**
	 * Pixel geometry set by setSize: unit is one hundredth of the side and the other lengths are
	 * multiples of it, so each style scales with any size.
	 */
	public int size, textMode, percent;
	public float unit, canvasSize, center, inset, strokeWidth, radius, textY;

	public WidgetGaugeRenderer(Resources resources, BatteryData data)
	{
		this.resources = resources;

		fillPaint = new Paint();
		fillPaint.setColor(Color.BLACK);
		fillPaint.setTextAlign(Paint.Align.CENTER);
		fillPaint.setAntiAlias(true);

		strokePaint = new Paint();
		strokePaint.setColor(Color.BLACK);
		strokePaint.setAntiAlias(true);
		strokePaint.setAlpha(170);
		strokePaint.setStyle(Paint.Style.STROKE);

		// percent and textMode are copied once here; assigning another settings object later
		// leaves them unchanged, while colours, limits and direction are read from the new one.
		settings = new WidgetSettings(data);
		percent = settings.level;
		textMode = settings.mode;
	}

	// Draws the gauge in the given style; a size of 0 or less falls back to the configured widget quality.
	public final Bitmap renderIcon(int style, int requestedSize)
	{
		// A request of 0 uses settings.widgetQuality as the side; styles 2, 4 and 5 then override
		// either choice with their overlay's height.
		if(requestedSize>0)
			setSize(requestedSize);
		else
			setSize(this.settings.widgetQuality);

		PorterDuffColorFilter filter;
		Paint paint;

		// fillPaint and strokePaint are shared members, so every colour, shader, shadow and style set here
		// carries over into later calls and later styles.

		switch(style)
		{
		case 2: // Transparent
			Bitmap transpOverlay = BitmapFactory.decodeResource(resources,R.drawable.transp);
			// The side becomes the overlay's height so the overlay, drawn at the origin without
			// scaling, covers the canvas; inset and the arc rectangle must be computed after this
			// call.
			setSize(transpOverlay.getHeight());
			inset = 7*unit;
			RectF inner = new RectF(inset,inset,canvasSize - inset,canvasSize - inset);

			Bitmap bitmap = Bitmap.createBitmap(size,size,Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			strokePaint.setStrokeWidth(strokeWidth);
			fillPaint.setStrokeWidth(strokeWidth);
			fillPaint.setColor(0x70000010);
			fillPaint.setShadowLayer(0,0,0,0);
			fillPaint.setStrokeCap(this.settings.useGradient ? Paint.Cap.BUTT : Paint.Cap.ROUND);

			fillPaint.setStyle(Paint.Style.STROKE);
			updateShader();
			drawProgressArc(canvas, inner, false);

			fillPaint.setShader(null);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(0x70000010);

			paint = new Paint();
			// SRC_IN keeps the overlay's alpha but replaces its colour with bgColor, so one
			// drawable serves any background colour.
			filter = new PorterDuffColorFilter(settings.bgColor,PorterDuff.Mode.SRC_IN);
			paint.setColorFilter(filter);
			// Drawn after the arc, the overlay sits on top of it here; style 4 draws its overlay
			// first instead.
			canvas.drawBitmap(transpOverlay,0,0,paint);

			drawLabels(canvas);
			return bitmap;
		case 3:
			inset = 5*unit;
			inner = new RectF(inset,inset,canvasSize-inset,canvasSize-inset);


			bitmap = Bitmap.createBitmap(size,size,Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);

			strokePaint.setStrokeWidth(7*unit);
			fillPaint.setStrokeWidth(7*unit);
			if(this.settings.useGradient)
				fillPaint.setShadowLayer(0,0,0,0);
			else
				fillPaint.setShadowLayer(unit*1,0,unit*0.5f,Color.BLACK);
			fillPaint.setStrokeCap(this.settings.useGradient ? Paint.Cap.BUTT : Paint.Cap.ROUND);

			fillPaint.setStyle(Paint.Style.STROKE);
			updateShader();
			drawProgressArc(canvas, inner, false);

			fillPaint.setShader(null);
			fillPaint.setStyle(Paint.Style.FILL);

			drawLabels(canvas);
			return bitmap;
		case 4:
			Bitmap lightOverlay = BitmapFactory.decodeResource(resources,R.drawable.light);
			setSize(lightOverlay.getHeight());
			inset = 3.4F*unit;
			inner = new RectF(inset,inset,canvasSize-inset,canvasSize-inset);

			bitmap = Bitmap.createBitmap(size,size,Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);

			strokePaint.setStrokeWidth(unit*6);
			fillPaint.setStrokeWidth(6.6F*unit);
			fillPaint.setColor(0x70000010);
			fillPaint.setShadowLayer(0,0,0,0);
			fillPaint.setStrokeCap(this.settings.useGradient ? Paint.Cap.BUTT : Paint.Cap.ROUND);
			fillPaint.setStyle(Paint.Style.STROKE);

			paint = new Paint();
			filter = new PorterDuffColorFilter(settings.bgColor,PorterDuff.Mode.SRC_IN);
			paint.setColorFilter(filter);
			canvas.drawBitmap(lightOverlay,0,0,paint);

			updateShader();
			drawProgressArc(canvas, inner, false);

			fillPaint.setShader(null);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(0x70000010);
			drawLabels(canvas);
			return bitmap;
		case 5:
			lightOverlay = BitmapFactory.decodeResource(resources,R.drawable.light);
			setSize(lightOverlay.getHeight());
			fillPaint.setShadowLayer(0,0,0,0);
			inset = 4*unit;
			inner = new RectF(inset,inset,canvasSize-inset,canvasSize-inset);

			bitmap = Bitmap.createBitmap(size,size,Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			// With fill true the arc is drawn through its centre, giving a filled pie wedge
			// instead of a ring.
			strokePaint.setStyle(Paint.Style.FILL);
			fillPaint.setStyle(Paint.Style.FILL);
			updateShader();
			drawProgressArc(canvas, inner, true);
			fillPaint.setShader(null);
			strokePaint.setStyle(Paint.Style.STROKE);
			fillPaint.setShadowLayer(unit*2,0,0,Color.BLACK);
			fillPaint.setStrokeWidth(7*unit);
			fillPaint.setStyle(Paint.Style.FILL);

			paint = new Paint();
			filter = new PorterDuffColorFilter(settings.bgColor, PorterDuff.Mode.SRC_IN);
			paint.setColorFilter(filter);
			canvas.drawBitmap(lightOverlay,0,0,paint);
			drawLabels(canvas);
			return bitmap;
		default:
			// Circle
			fillPaint.clearShadowLayer();
			bitmap = Bitmap.createBitmap(size,size,Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			inset = 7*unit;
			int mainColor = settings.bgColor;
			fillPaint.setColor(Color.argb(240,Color.red(mainColor),Color.green(mainColor),Color.blue(mainColor)));
			fillPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(center,center,center * 0.746F,fillPaint);
			fillPaint.setStyle(Paint.Style.STROKE);
			fillPaint.setColor(settings.bgColor);
			fillPaint.setStrokeWidth(strokeWidth * 1.28F);
			canvas.drawCircle(center,center,center - inset,fillPaint);
			updateShader();
			updateColor();
			fillPaint.setStyle(Paint.Style.STROKE);
			fillPaint.setStrokeWidth(strokeWidth);
			// The whole ring is drawn in the level colour or gradient; the unfilled part is
			// painted over it below.
			canvas.drawCircle(center,center,radius,fillPaint);
			int levelColor = fillPaint.getColor();
			// Darkens the level colour to 30% per channel for the unfilled part, e.g. red 200,
			// green 100, blue 50 becomes 60, 30, 15.
			fillPaint.setColor(Color.rgb((int)(Color.red(levelColor)*0.3f),(int)(Color.green(levelColor)*0.3f),(int)(Color.blue(levelColor)*0.3f)));
			fillPaint.setShader(null);
			strokePaint.setStrokeWidth(strokeWidth);
			fillPaint.setStrokeWidth(strokeWidth);
			fillPaint.setStrokeCap(Paint.Cap.BUTT);
			fillPaint.setStyle(Paint.Style.STROKE);
			inner = new RectF(inset,inset,canvasSize - inset,canvasSize - inset);
			switch(this.settings.direction)
			{
			default:
			case 0:
				// Arcs here mark the empty portion. Angles run clockwise from three o'clock, so
				// 270 is the top; at 75 percent the sweep is 3.6 * 25 = 90 degrees.
				canvas.drawArc(inner,270,3.6F*(100-percent),false,fillPaint);
				break;
			case 1:
				canvas.drawArc(inner,270,-3.6F*(100-percent),false,fillPaint);
				break;
			case 2:
				// The empty arc is centred on the bottom: at 50 percent it starts at 270 + 90 =
				// 360 and sweeps 180, covering the lower half.
				canvas.drawArc(inner,270+1.8F*(percent),3.6F*(100-percent),false,fillPaint);
				break;
			case 3:
				canvas.drawArc(inner,90+1.8F*(percent),3.6F*(100-percent),false,fillPaint);
				break;
			case 4:
				// Two half-size empty arcs centred on the top and bottom: at 50 percent they cover
				// 225 to 315 and 45 to 135.
				canvas.drawArc(inner,180+0.9F*(percent),1.8F*(100-percent),false,fillPaint);
				canvas.drawArc(inner,0+0.9F*(percent),1.8F*(100-percent),false,fillPaint);
				break;
			case 5:
				canvas.drawArc(inner,90+0.9F*(percent),1.8F*(100-percent),false,fillPaint);
				canvas.drawArc(inner,-90+0.9F*(percent),1.8F*(100-percent),false,fillPaint);
				break;
			case 6:
				// Three-quarter gauge: the sweep runs backwards from 135 over the bottom gap and
				// the empty part, e.g. -90 - 108 = -198 degrees at 60 percent, and the 45 to 135
				// gap is then repainted in bgColor.
				canvas.drawArc(inner,135,-90-2.7F*(100-percent),false,fillPaint);
				strokePaint.setColor(this.settings.bgColor);
				canvas.drawArc(inner,45,90,false,strokePaint);
				break;
			}
			// Style 0 overlays tick marks: twenty dashes of 10% of a slot in translucent bgColor,
			// then four narrow 3% marks in solid bgColor.
			if(this.settings.style==0)
			{
				float []intervals = dashIntervals(0.1F,0.9F,20);
				DashPathEffect pathEffect = new DashPathEffect(intervals,intervals[0]*0.5F);
				fillPaint.setPathEffect(pathEffect);
				fillPaint.setColor((this.settings.bgColor&0xFFFFFF)|0xAA000000);
				fillPaint.setStyle(Paint.Style.STROKE);
				fillPaint.setStrokeWidth(strokeWidth);
				canvas.drawCircle(center,center,radius,fillPaint);
				intervals = dashIntervals(0.03F,0.97F,4);
				pathEffect = new DashPathEffect(intervals,intervals[0]*0.5F);
				fillPaint.setPathEffect(pathEffect);
				fillPaint.setColor(this.settings.bgColor);
				canvas.drawCircle(center,center,radius,fillPaint);
				fillPaint.setPathEffect(null);
			}
			drawLabels(canvas);
			return bitmap;
		}
	}

	/**
	 * Derives the geometry from a side in pixels; for px 200: unit 2, center 100, textY 137, inset
	 * 12, strokeWidth 18, radius 86.
	 */
	public final void setSize(float px)
	{
		this.canvasSize = px;
		this.size = (int) px;
		this.unit = px/100.0F;
		this.center = px * 0.5F;
		this.textY = this.center + this.unit * 18.5F;
		this.inset = this.unit * 6.0F;
		this.strokeWidth = this.unit * 9.0F;
		this.radius = this.center - this.unit * 7.0F;
	}
	/**
	 * Picks the band by strict comparison: with limitLow 20 and limitMed 50, levels 51 and up are
	 * high, 21 to 50 middle, 20 and below low.
	 */
	public final void updateColor()
	{
		if(this.percent>this.settings.limitMed)
			this.fillPaint.setColor(this.settings.hiColor);
		else if(this.percent>this.settings.limitLow)
			this.fillPaint.setColor(this.settings.midColor);
		else
			this.fillPaint.setColor(this.settings.lowColor);
	}
	/**
	 * Sets a sweep gradient matching the arc direction, or leaves the shader untouched when
	 * gradients are off; positions are fractions of a turn from the rotated start.
	 */
	public final void updateShader()
	{
		if(!this.settings.useGradient)
			return;
		float limitMed = this.settings.limitMed*0.01f;
		float limitMid = (this.settings.limitLow+(this.settings.limitMed-this.settings.limitLow)*0.5F)*0.01f;
		switch(this.settings.direction)
		{
		case 0:
		default:
			// Rotated -90 so the sweep begins at the top: high colour there, middle at 1 -
			// limitMed of the way round, low at the end.
			this.fillPaint.setShader(
					createGradient(-90,new float[]{0,1.0f-limitMed,1},
							new int[]{this.settings.hiColor,this.settings.midColor,this.settings.lowColor}));
			break;
		case 1:
			this.fillPaint.setShader(
					createGradient(-90,new float[]{0,limitMed,1},
							new int[]{this.settings.lowColor,this.settings.midColor,this.settings.hiColor}));
			break;
		case 2:
			this.fillPaint.setShader(
					createGradient(-90,new float[]{0,limitMid,0.5F,1-limitMid,1},
							new int[]{this.settings.lowColor,this.settings.midColor,this.settings.hiColor,this.settings.midColor,this.settings.lowColor}));
			break;
		case 3:
			this.fillPaint.setShader(
					createGradient(90,new float[]{0,limitMid,0.5F,1-limitMid,1},
							new int[]{this.settings.lowColor,this.settings.midColor,this.settings.hiColor,this.settings.midColor,this.settings.lowColor}));
			break;
		case 4:
			// The four-arc layouts repeat the ramp in each quarter, so the middle stop is scaled
			// down to fit, e.g. 0.35 becomes 0.14.
			limitMid *= 0.4F;
			this.fillPaint.setShader(
					createGradient(0,new float[]{0,limitMid,0.25F,0.5F-limitMid,0.5F,0.5F+limitMid,0.75F,1-limitMid,1},
							new int[]{this.settings.lowColor,this.settings.midColor,this.settings.hiColor,this.settings.midColor,this.settings.lowColor,this.settings.midColor,this.settings.hiColor,this.settings.midColor,this.settings.lowColor}));
			break;
		case 5:
			limitMid *= 0.4F;
			this.fillPaint.setShader(
					createGradient(90,new float[]{0,limitMid,0.25F,0.5F-limitMid,0.5F,0.5F+limitMid,0.75F,1-limitMid,1},
							new int[]{this.settings.lowColor,this.settings.midColor,this.settings.hiColor,this.settings.midColor,this.settings.lowColor,this.settings.midColor,this.settings.hiColor,this.settings.midColor,this.settings.lowColor}));
			break;
		case 6:
			this.fillPaint.setShader(
					createGradient(135,new float[]{0,limitMed*0.75F,0.75F},
							new int[]{this.settings.lowColor,this.settings.midColor,this.settings.hiColor}));
			break;
		}
	}
	public final SweepGradient createGradient(float degrees,float[] positions,int[] colors)
	{
		SweepGradient sweep = new SweepGradient(this.center,this.center,colors,positions);
		if(degrees != 0)
		{
			Matrix matrix = new Matrix();
			matrix.preRotate(degrees,this.center,this.center);
			sweep.setLocalMatrix(matrix);
		}
		return sweep;
	}

	/**
	 * Draws the filled portion after updateColor; when a shader is set, the shader rather than the
	 * band colour decides what shows.
	 */
	public final void drawProgressArc(Canvas canvas, RectF inner, boolean fill)
	{
		updateColor();
		switch(this.settings.direction)
		{
		case 1:
			canvas.drawArc(inner,-90,3.6F*percent,fill,this.fillPaint);
			break;
		case 2:
			// Filled arc centred on the top: at 50 percent it starts at -270 + 90 = -180 and
			// sweeps 180, covering the upper half.
			canvas.drawArc(inner,-270+1.8F*(100-percent),3.6F*percent,fill,this.fillPaint);
			break;
		case 3:
			canvas.drawArc(inner,-90+1.8F*(100-percent),3.6F*percent,fill,this.fillPaint);
			break;
		case 4:
			canvas.drawArc(inner,90+0.9F*(100-percent),180-1.8F*(100-percent),fill,this.fillPaint);
			canvas.drawArc(inner,-90+0.9F*(100-percent),180-1.8F*(100-percent),fill,this.fillPaint);
			break;
		case 5:
			canvas.drawArc(inner,180+0.9F*(100-percent),180-1.8F*(100-percent),fill,this.fillPaint);
			canvas.drawArc(inner,0+0.9F*(100-percent),180-1.8F*(100-percent),fill,this.fillPaint);
			break;
		case 6:
			// Direction 6 first paints the bottom gap in bgColor with strokePaint, then sweeps 2.7
			// degrees per percent from 135, reaching 45 at 100 percent.
			strokePaint.setColor(this.settings.bgColor);
			canvas.drawArc(inner,45,90,fill,strokePaint);
			canvas.drawArc(inner,135,2.7F*percent,fill,this.fillPaint);
			break;
		default:
			// The end angle is -90 + 360 whatever the level, so the arc ends at the top: at 25
			// percent it starts at 180 and sweeps 90.
			canvas.drawArc(inner,-90+3.6F*(100-percent),3.6F*percent,fill,this.fillPaint);
		}
	}
	/**
	 * Draws the optional secondary text, the level number sized to fit, and a bolt while charging;
	 * colour, style, shadow and alignment are reset here, but the path effect and shader are not.
	 */
	public final void drawLabels(Canvas canvas)
	{
		fillPaint.setColor(this.settings.fontColor);
		fillPaint.setTextSize(15 * this.unit);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setShadowLayer(unit * 0.8F, 0, unit * 0.2F, Color.BLACK);
		fillPaint.setTextAlign(Paint.Align.CENTER);
		fillPaint.setTypeface(null);
		switch(this.textMode)
		{
			case 0: break;
			case 1:
				if(this.settings.timeLeftText!=null)
					canvas.drawText(this.settings.timeLeftText,this.center,this.textY,fillPaint);
				break;
			case 2:
				canvas.drawText(this.settings.formatTemperature(),this.center,this.textY,fillPaint);
				break;
		}
		switch(this.settings.fontType)
		{
			case "null":
				fillPaint.setTypeface(null);
				break;
			default:
				Typeface font = Typeface.createFromAsset(this.resources.getAssets(),this.settings.fontType);
				fillPaint.setTypeface(font);
		}
		String levelText = String.valueOf(this.percent);
		// The size is fitted to "00", or "100" at full charge, so single digits get the two-digit
		// size and a full charge gets a smaller one.
		String sizingText = this.percent==100 ? "100" : "00";
		fillPaint.setTextSize(10F);
		if(this.textMode>0)
		{
			int fontSize = 30 + this.settings.fontSize;
			fillPaint.getTextBounds(sizingText, 0, sizingText.length(), this.textBounds);
			float halfWidth = this.textBounds.width()*0.5F;
			// Scales so half the sample's width and its height form a diagonal of 10 units, then
			// multiplies by half of 30 plus the font setting.
			float ratio = (10*this.unit)/(float)Math.sqrt(halfWidth*halfWidth+this.textBounds.height()*this.textBounds.height());
			fillPaint.setTextSize(0.5f*fontSize*ratio);
			fillPaint.getTextBounds(levelText, 0, levelText.length(), this.textBounds);
			fillPaint.setTextAlign(Paint.Align.LEFT);
			// Left-aligned at center minus the bounds' centre, the number is centred horizontally,
			// with its baseline near the centre and above the secondary text at textY.
			canvas.drawText(levelText,this.center-this.textBounds.exactCenterX(),this.center+this.textBounds.bottom,fillPaint);
		}
		else
		{
			fillPaint.getTextBounds(sizingText, 0, sizingText.length(), this.textBounds);
			float ratio = (10*this.unit)/(float)Math.sqrt(this.textBounds.height()*this.textBounds.height()+textBounds.width()*textBounds.width());
			fillPaint.setTextSize((30 + this.settings.fontSize) * ratio);
			fillPaint.getTextBounds(levelText, 0, levelText.length(), this.textBounds);
			fillPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(levelText, this.center - this.textBounds.exactCenterX(), this.center - this.textBounds.exactCenterY(), fillPaint);
		}
		switch(this.settings.status)
		{
			case BatteryManager.BATTERY_STATUS_CHARGING:
			{
				// The polygon is centred vertically at 1.58*center and scaled by unit.
				float boltY = 1.58F * this.center;
				// The outline spans 426 ratio units vertically, about 11.9 units of the side, and
				// uses the font colour and label shadow.
				float ratio = this.unit * 0.028F;
				Path bolt = new Path();
				bolt.moveTo(this.center - 26 * ratio, boltY - 213f * ratio);
				bolt.lineTo(this.center + 121 * ratio, boltY - 213f * ratio);
				bolt.lineTo(this.center + 12 * ratio, boltY - 57 * ratio);
				bolt.lineTo(this.center + 121 * ratio, boltY - 57 * ratio);
				bolt.lineTo(this.center - 121 * ratio, boltY + 213 * ratio);
				bolt.lineTo(this.center - 21 * ratio, boltY - 10 * ratio);
				bolt.lineTo(this.center - 119 * ratio, boltY - 10 * ratio);
				canvas.drawPath(bolt, fillPaint);
			}
			break;
		}
	}
	/**
	 * Splits the circumference into count slots, each a dash then a gap given as fractions of the
	 * slot. The fractions should sum to 1 so the pattern closes on itself.
	 */
	public final float[] dashIntervals(float dash,float gap,int count)
	{
		float[] result = new float[]{0,0};
		// For radius 86, count 20, dash 0.1 and gap 0.9, each slot is about 27.02 pixels, giving a
		// dash of 2.70 and a gap of 24.32.
		result[0] = (float)((Math.PI*this.radius*2)/count)*dash;
		result[1] = (float)((Math.PI*this.radius*2)/count)*gap;
		return result;
	}
}

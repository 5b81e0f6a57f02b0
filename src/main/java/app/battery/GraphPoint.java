/*
 * One chart vertex in pixels; y is fixed, while x stays mutable so smoothing can shift it.
 */
package app.battery;

public final class GraphPoint
{
	public final float y;
	public float x;

	public GraphPoint(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}

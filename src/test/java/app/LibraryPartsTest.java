/*
 * Robolectric checks of shape and behaviour classes, each built directly and then put into a
 * chosen state through its public fields. Results are read as pixels or regions, view bounds,
 * field values or a parcel round trip. No test shares state with another.
 */
package app;

import static org.junit.Assert.*;

import android.graphics.*;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.behavior.*;
import app.random.RandomProvider;
import app.shape.*;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.shape.*;
import com.google.android.material.shadow.ShadowRenderer;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
	private static final RectF RECT = new RectF(20, 20, 120, 80);

	/**
	 * Builds the outline over RECT at scale 1 and first checks that its bounds equal RECT exactly.
	 * It then turns the path into a Region clipped to 200x200, so that single pixels can be probed
	 * with contains.
	 */
	private static Region outline(ShapeAppearanceModel model, MaterialShapeDrawable drawable) {
		Path path = new Path();
		new CornerPathBuilder().appendPath(model, 1f, RECT, drawable, path);
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		assertEquals(RECT, bounds);
		Region region = new Region();
		region.setPath(path, new Region(0, 0, 200, 200));
		return region;
	}

	@Test
	public void outlineHasSquareOrCutCornersAndRecordsShadows() {
		ShapeAppearanceModel model = new ShapeAppearanceModel();
		// A model with nothing set and no drawable: points 1 or 2 px inside every corner still lie
		// in the outline.
		Region square = outline(model, null);
		assertTrue(square.contains(21, 21) && square.contains(118, 78) && square.contains(70, 50));
		// A 10 px size on all four corners. The corner at 20,20 cuts along x+y=50, so the point
		// 21,21 (sum 42) falls outside while the edge midpoints stay inside.
		model.topRightCornerSize = model.bottomRightCornerSize = model.bottomLeftCornerSize =
				model.topLeftCornerSize = new AbsoluteCornerSize(10);
		MaterialShapeDrawable drawable = new MaterialShapeDrawable();
		MaterialShapeDrawableState state = drawable.drawableState;
		// Bits 0 to 7 are set beforehand, so the isEmpty check below proves that building the path
		// clears them.
		state.containsIncompatibleShadowOp.set(0, 8);
		Region cut = outline(model, drawable);
		assertTrue(cut.contains(70, 50) && cut.contains(70, 21) && cut.contains(21, 50));
		assertFalse(cut.contains(21, 21) || cut.contains(118, 21) || cut.contains(21, 78) || cut.contains(118, 78));
		assertTrue(state.containsIncompatibleShadowOp.isEmpty());
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		ShadowRenderer renderer = new ShadowRenderer();
		// Each side has one corner operation and one edge operation. Both are drawn onto the same
		// bitmap, so the pixel checks see the whole shadow.
		for (int i = 0; i < 4; i++) {
			assertNotNull(state.cornerShadowOperation[i]);
			state.cornerShadowOperation[i].draw(new Matrix(), renderer, 8, canvas);
			state.edgeShadowOperation[i].draw(new Matrix(), renderer, 8, canvas);
		}
		// Shadow just outside each side and the top-right cut; the inside stays clear.
		int[][] outside = {{70, 17}, {123, 50}, {70, 83}, {17, 50}, {111, 16}, {122, 28}};
		// The probe points lie 3 px outside the top, right, bottom and left edges, plus two points
		// beside the top-right cut.
		for (int[] p : outside) assertTrue(Color.alpha(bitmap.getPixel(p[0], p[1])) > 0);
		assertEquals(0, Color.alpha(bitmap.getPixel(70, 50)));
	}

	@Test
	public void offsetBehaviorLaysOutInsidePaddingAndKeepsOffset() {
		CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
		View child = new View(parent.getContext());
		parent.addView(child);
		parent.setPadding(5, 7, 0, 0);
		parent.layout(0, 0, 200, 200);
		child.measure(MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
		// An empty anonymous subclass is enough to create the behaviour here.
		OffsetBehavior behavior = new OffsetBehavior() {};
		behavior.pendingOffset = 12;
		// The child is laid out twice. Padding left 5 and top 7 plus the offset 12 give 5,19 to
		// 55,59 for the 50x40 child. The second pass gives the same rectangle even though
		// pendingOffset has been used up, which is reset to 0.
		for (int i = 0; i < 2; i++) {
			assertTrue(behavior.onLayoutChild(parent, child, View.LAYOUT_DIRECTION_LTR));
			assertEquals(new Rect(5, 19, 55, 59), new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
		}
		assertEquals(0, behavior.pendingOffset);
	}

	@Test
	public void swipeBehaviorMoveCancelAndPointerUp() {
		CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
		View child = new View(parent.getContext());
		SwipeBehavior swipe = new SwipeBehavior() {};
		// While not dragging, even a move to y 90 is not intercepted.
		assertFalse(swipe.onInterceptTouchEvent(parent, child, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 90, 0)));
		swipe.dragging = true;
		swipe.activePointerId = 0;
		// Dragging: a move past the touch slop is taken over and restarts lastTouchY.
		assertTrue(swipe.onInterceptTouchEvent(parent, child, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 90, 0)));
		assertEquals(90, swipe.lastTouchY);
		// A 1 px move on from 90 is not taken over.
		assertFalse(swipe.onInterceptTouchEvent(parent, child, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 91, 0)));
		// Cancel must end the drag, clear the pointer id to -1 and drop the velocity tracker,
		// whatever pointer was active.
		swipe.activePointerId = 3;
		swipe.velocityTracker = VelocityTracker.obtain();
		assertFalse(swipe.onTouchEvent(child, MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0)));
		assertFalse(swipe.dragging);
		assertEquals(-1, swipe.activePointerId);
		assertNull(swipe.velocityTracker);
		PointerProperties[] props = {new PointerProperties(), new PointerProperties()};
		PointerCoords[] coords = {new PointerCoords(), new PointerCoords()};
		props[0].id = 4;
		props[1].id = 7;
		coords[1].y = 29.6f;
		// Pointer index 0 (id 4) lifts; tracking moves to id 7, y rounded.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		swipe.onTouchEvent(child, up);
		assertEquals(7, swipe.activePointerId);
		assertEquals(30, swipe.lastTouchY);
	}

	@Test
	public void dragStateRoundTripsThroughParcel() {
		// Written in the order CREATOR reads: super-state Rect, int position, float progress, byte
		// locked.
		Parcel in = Parcel.obtain();
		in.writeParcelable(new Rect(1, 2, 3, 4), 0);
		in.writeInt(3);
		in.writeFloat(0.25f);
		in.writeByte((byte) 1);
		// Rewinds so that createFromParcel reads from the start instead of from past the written
		// data.
		in.setDataPosition(0);
		Parcel out = Parcel.obtain();
		// Writing the created state back and reading it again checks that writing mirrors reading
		// field for field.
		out.writeParcelable(DragBehaviorState.CREATOR.createFromParcel(in), 0);
		out.setDataPosition(0);
		DragBehaviorState state = out.readParcelable(getClass().getClassLoader(), DragBehaviorState.class);
		assertEquals(3, state.position);
		assertEquals(0.25f, state.progress, 0);
		assertTrue(state.locked);
		assertEquals(new Rect(1, 2, 3, 4), state.getSuperState());
	}

	@Test
	public void randomProviderGivesThreadRandom() {
		// ThreadLocalRandom.current() returns the same instance on repeated calls from one thread,
		// so assertSame holds only if getImpl hands that instance out unchanged.
		assertSame(ThreadLocalRandom.current(), new RandomProvider().getImpl());
	}
}

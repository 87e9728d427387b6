// Stands in for the particle-emitter library the scene calls (Leonids ParticleSystem, names as
// called by SceneViewGroup), which is not served. A plain version: an overlay view in the parent
// draws the drawable at a few positions that move from the emitter's edge along the angle range.
package f6;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class d_2 {
    // true between b() and a(); for tests
    public boolean emitting;

    private final ViewGroup parent;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private float minSpeed;
    private float maxSpeed;
    private int minAngle;
    private int maxAngle;

    private View overlay;
    private ValueAnimator animator;

    public d_2(ViewGroup parent, int maxParticles, Drawable drawable, long timeToLiveMs) {
        this.parent = parent;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLiveMs;
    }

    /**
     * Speed in px per ms, angle in degrees clockwise from the x axis (90 = down).
     */
    public d_2 f(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /**
     * Emits from the emitter's bottom edge (top edge for Gravity.TOP), spread over its width.
     */
    public void b(View emitter, int gravity, int particlesPerSecond) {
        a();
        // Leonids keeps creating particles at the given rate; this stub makes one fixed set that
        // loops every timeToLive ms. The count is rate times lifetime, clamped to 1..maxParticles,
        // so 10 per second for 2000 ms gives 20.
        int count = (int) Math.max(1, Math.min(maxParticles, particlesPerSecond * timeToLive / 1000));
        Random random = new Random();
        // per particle: position along the emitter, speed, angle (radians), phase (ms)
        float[][] particles = new float[count][4];
        for (float[] p : particles) {
            p[0] = random.nextFloat();
            p[1] = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
            p[2] = (float) Math.toRadians(minAngle + random.nextFloat() * (maxAngle - minAngle));
            p[3] = random.nextFloat() * timeToLive;
        }
        // Only the top or bottom edge is used, and the spread is always across the width; Leonids
        // also honours left, right and centre gravity.
        boolean fromTop = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F);
        View view = new View(parent.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                float elapsed = valueAnimator.getAnimatedFraction() * timeToLive;
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                for (float[] p : particles) {
                    float age = (elapsed + p[3]) % timeToLive;
                    int x = (int) (emitter.getLeft() + p[0] * emitter.getWidth() + Math.cos(p[2]) * p[1] * age);
                    int y = (int) ((fromTop ? emitter.getTop() : emitter.getBottom()) + Math.sin(p[2]) * p[1] * age);
                    drawable.setBounds(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
                    drawable.draw(canvas);
                }
            }
        };
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        valueAnimator.setDuration(timeToLive);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(animation -> view.invalidate());
        valueAnimator.start();
        animator = valueAnimator;
        overlay = view;
        emitting = true;
    }

    /**
     * Stops emitting and removes the overlay.
     */
    public void a() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (overlay != null) {
            parent.removeView(overlay);
            overlay = null;
        }
        emitting = false;
    }
}

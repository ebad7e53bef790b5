package unnamed;

/**
 * Computes an interpolation curve for one-dimensional motion from a start position to an end
 * position in up to three stages of linearly changing velocity, ending at rest.
 */
public class PhasedMotionInterpolator extends BaseInterpolator {
    // Motion runs through all three stages
    private static final int THREE_STAGES = 3;
    // Motion ends after the first stage
    private static final int ONE_STAGE = 1;
    // Motion ends after the second stage
    private static final int TWO_STAGES = 2;
    /**
     * One of ONE_STAGE, TWO_STAGES and THREE_STAGES, set by computePhases.
     */
    public int phase;

    // Last input passed to getInterpolation
    public float elapsedTime;

    // Durations of the first, second and third stage
    public float accelTime;
    public float cruiseTime;
    public float decelTime;

    // Distances covered by the end of the first, second and third stage, and the start position
    public float accelDistance;
    public float cruiseDistance;
    public float totalDistance;
    public float startPosition;

    // Velocity at the end of the first stage, and the starting velocity
    public float peakVelocity;
    public float initialVelocity;

    // Whether the motion runs towards smaller values
    public boolean reversed = false;
    // Velocity at the start of the third stage
    public float endVelocity;

    @Override
    public float getInterpolation(float t) {
        // Positions are computed for motion towards larger values. When reversed, they are
        // mirrored around the start position.
        float result = positionAt(t);
        // Kept so that getVelocity reports the velocity at the last sampled time.
        elapsedTime = t;

        if (reversed) {
            return startPosition - result;
        }
        return startPosition + result;
    }

    @Override
    public float getVelocity() {
        float result = velocityAt(elapsedTime);
        // Velocities are also computed in the forward frame and flipped back here.
        if (reversed) {
            result = -result;
        }
        return result;
    }

    public final float positionAt(float t) {
        // First stage
        if (t <= accelTime) {
            // s = ut + at^2/2
            return initialVelocity * t + ((peakVelocity - initialVelocity) * t * t / (2 * accelTime));
        }

        // Second stage
        if (phase == ONE_STAGE) {
            return accelDistance;
        }
        float tempT = t - accelTime;
        if (tempT < cruiseTime) {
            // this equals
            // (peakVelocity + v) / 2 * t, where t = tempT
            return accelDistance + peakVelocity * tempT
                    + (endVelocity - peakVelocity) * tempT * tempT / (2 * cruiseTime);
        }

        // Third stage
        if (phase == TWO_STAGES) {
            return cruiseDistance;
        }
        tempT = tempT - cruiseTime;
        if (tempT < decelTime) {
            return cruiseDistance + endVelocity * tempT
                    - endVelocity * tempT * tempT / (2 * decelTime);
        }
        return totalDistance;
    }

    /**
     * Within each stage the velocity changes linearly between that stage's start and end values.
     */
    public float velocityAt(float t) {
        // First stage
        if (t <= accelTime) {
            return initialVelocity + (peakVelocity - initialVelocity) * t / accelTime;
        }

        // Second stage
        if (phase == ONE_STAGE) {
            return 0f;
        }
        float tempT = t - accelTime;
        if (tempT < cruiseTime) {
            return peakVelocity + (endVelocity - peakVelocity) * tempT / cruiseTime;
        }

        // Third stage
        if (phase == TWO_STAGES) {
            return 0f;
        }
        tempT = tempT - cruiseTime;
        if (tempT < decelTime) {
            return endVelocity - endVelocity * tempT / decelTime;
        }
        return 0f;
    }

    // This method computes all the data necessary for this object to do future calculations
    public void configure(float start,
                   float end,
                   float startVelocity,
                   float maxDuration,
                   float maxAcceleration,
                   float maxVelocity) {
        // computePhases always sees a positive distance. For a move towards smaller values, the
        // starting velocity is negated into that frame.
        startPosition = start;
        if (start > end) {
            reversed = true;
            computePhases(-startVelocity, start - end,
                    maxAcceleration, maxVelocity, maxDuration);
        } else {
            reversed = false;
            computePhases(startVelocity, end - start,
                    maxAcceleration, maxVelocity, maxDuration);
        }

    }

    public final void computePhases(float startingVelocity,
                               float totalDistance,
                               float maxAcceleration,
                               float maxVelocity,
                               float maxDuration) {
        // A zero velocity would divide by zero below, for example in 2 * totalDistance /
        // startingVelocity.
        if (startingVelocity == 0) {
            startingVelocity = 1e-4f;
        }

        initialVelocity = startingVelocity;
        // Time and distance needed to stop from the starting velocity at maxAcceleration. Example:
        // velocity 4 and acceleration 2 give 2 time units and distance 4.
        float accelTimeToMax = startingVelocity / maxAcceleration;
        float distanceDuringAccel = accelTimeToMax * startingVelocity / 2;
        if (startingVelocity < 0f) {
            // moving away from the target first
            float distanceDuringDecel = -startingVelocity / maxAcceleration * startingVelocity / 2;
            float usefulDistance = totalDistance - distanceDuringDecel;
            // The peak reachable by accelerating and then decelerating over usefulDistance.
            // Example: a = 2, totalDistance 7 and v = -2 give sqrt(2 * 8) = 4. Rising from -2 to 4
            // takes 3 and covers 3; stopping takes 2 and covers 4.
            float newPeak = (float) Math.sqrt(maxAcceleration * usefulDistance);
            if (newPeak < maxVelocity) {
                phase = TWO_STAGES;
                initialVelocity = startingVelocity;
                peakVelocity = newPeak;
                endVelocity = 0f;
                accelTime = (peakVelocity - startingVelocity) / maxAcceleration;
                cruiseTime = peakVelocity / maxAcceleration;
                accelDistance = (startingVelocity + peakVelocity) * accelTime / 2;
                cruiseDistance = totalDistance;
                this.totalDistance = totalDistance;
                return;
            }
            // The peak is capped at maxVelocity and held during the second stage to cover the
            // remaining distance.
            phase = THREE_STAGES;
            initialVelocity = startingVelocity;
            peakVelocity = maxVelocity;
            endVelocity = peakVelocity;
            accelTime = (peakVelocity - startingVelocity) / maxAcceleration;
            decelTime = peakVelocity / maxAcceleration;
            float accelDistance = (startingVelocity + peakVelocity) * accelTime / 2;
            float decelDistance = peakVelocity * decelTime / 2;
            cruiseTime = (totalDistance - accelDistance - decelDistance) / peakVelocity;
            this.accelDistance = accelDistance;
            cruiseDistance = totalDistance - decelDistance;
            this.totalDistance = totalDistance;
            return;
        }

        // decelerating to a stop already covers the whole distance
        if (distanceDuringAccel >= totalDistance) {
            phase = ONE_STAGE;
            initialVelocity = startingVelocity;
            peakVelocity = 0f;
            accelDistance = totalDistance;
            // Velocity falls linearly from startingVelocity to 0, so the time is twice the
            // distance over the velocity. Example: distance 4 at velocity 4 takes 2.
            accelTime = 2 * totalDistance / startingVelocity;
            return;
        }

        // holding the starting velocity and then decelerating fits within the time limit
        float remainingDistance = totalDistance - distanceDuringAccel;
        float cruiseTimeToMax = remainingDistance / startingVelocity;
        if (accelTimeToMax + cruiseTimeToMax < maxDuration) {
            phase = TWO_STAGES;
            initialVelocity = startingVelocity;
            peakVelocity = startingVelocity;
            endVelocity = 0f;
            accelDistance = remainingDistance;
            cruiseDistance = totalDistance;
            accelTime = cruiseTimeToMax;
            cruiseTime = accelTimeToMax;
            return;
        }

        // accelerate to the highest velocity that still allows stopping at the target
        float newPeak = (float) Math.sqrt((maxAcceleration * totalDistance)
                + (startingVelocity * startingVelocity / 2));
        // newPeak solves (p² - v²)/(2a) + p²/(2a) = totalDistance. Example: a = 2, totalDistance 7
        // and v = 2 give sqrt(14 + 2) = 4. Going up takes 1 time unit and distance 3; coming down
        // takes 2 and distance 4.
        accelTime = (newPeak - startingVelocity) / maxAcceleration;
        cruiseTime = newPeak / maxAcceleration;
        if (newPeak < maxVelocity) {
            phase = TWO_STAGES;
            initialVelocity = startingVelocity;
            peakVelocity = newPeak;
            endVelocity = 0f;
            accelTime = (peakVelocity - startingVelocity) / maxAcceleration;
            cruiseTime = peakVelocity / maxAcceleration;
            accelDistance = (startingVelocity + peakVelocity) * accelTime / 2;
            cruiseDistance = totalDistance;
            return;
        }

        // Same capped profile as for a negative starting velocity: it cruises at maxVelocity for
        // (totalDistance - accelDistance - decelDistance) / maxVelocity.
        phase = THREE_STAGES;
        initialVelocity = startingVelocity;
        peakVelocity = maxVelocity;
        endVelocity = peakVelocity;
        accelTime = (peakVelocity - startingVelocity) / maxAcceleration;
        decelTime = peakVelocity / maxAcceleration;
        float accelDistance = (startingVelocity + peakVelocity) * accelTime / 2;
        float decelDistance = peakVelocity * decelTime / 2;
        cruiseTime = (totalDistance - accelDistance - decelDistance) / peakVelocity;
        this.accelDistance = accelDistance;
        cruiseDistance = totalDistance - decelDistance;
        this.totalDistance = totalDistance;
    }
}

/*
 * Represents one attachment side of a TreeNode and its link to another anchor. connect validates
 * the pair with canConnect and drops any old link through reset. It then records the target and
 * adds this anchor to the target's dependents set, so each link is visible from both ends; reset
 * undoes that back-reference. getMargin picks the margin to apply from the visibility of the owner
 * and of the target's owner. getOpposite maps a side anchor to the owner's anchor on the other
 * side, which hasConnectedDependent relies on.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

/**
 * A connection point of a widget that can be connected to another ConstraintAnchor.
 */
public class ConstraintAnchor {

    @NonNull
    public final TreeNode owner;
    @NonNull
    public final AnchorType type;

    /**
     * The current target of this anchor
     */
    public ConstraintAnchor target;
    /**
     * Anchors currently connected to this one. It stays null until another anchor connects here,
     * and reset removes entries, so readers must handle null.
     */
    public HashSet<ConstraintAnchor> dependents = null;
    public int margin = 0;
    /**
     * A value of -1 means no gone margin; getMargin uses this field only when it is 0 or more.
     */
    public int goneMargin = -1;
    public SolverVariable solverVariable;

    public ConstraintAnchor(@NonNull TreeNode owner, @NonNull AnchorType type) {
        this.owner = owner;
        this.type = type;
    }

    public SolverVariable getSolverVariable() {
        return solverVariable;
    }

    /**
     * An existing solver variable is reset and reused rather than replaced, so the same object
     * stays attached to this anchor across solves.
     */
    public void resolve(SolverContext context) {
        if (solverVariable == null) {
            solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        } else {
            solverVariable.reset();
        }
    }

    /**
     * Ignored while unconnected, so call it after connect; a later connect or reset overwrites the
     * value.
     */
    public void setGoneMargin(int goneMargin) {
        if (isConnected()) {
            this.goneMargin = goneMargin;
        }
    }

    /**
     * Removes this anchor from the old target's dependents before dropping the link, which keeps
     * both sides in step.
     */
    public void reset() {
        if (target != null) {
            HashSet<ConstraintAnchor> set = target.dependents;
            if (set != null) {
                set.remove(this);
            }
        }
        target = null;
        margin = 0;
        goneMargin = -1;
    }

    /**
     * Example: a LEFT anchor may connect to another widget's RIGHT anchor, and to CENTER_X only
     * when that widget is a Guideline. A null argument returns false.
     */
    public boolean canConnect(@NonNull ConstraintAnchor to) {
        if (to == null) {
            return false;
        }
        AnchorType toAnchorType = to.getType();

        // Same-type pairs are accepted here, so CENTER to CENTER passes before the CENTER case
        // below excludes the baseline and center-axis types.
        if (toAnchorType == type) {
            if (type == AnchorType.BASELINE) {
                // baseline can only connect to another baseline
                return to.getOwner().hasBaseline()
                        && getOwner().hasBaseline();
            }
            return true;
        }

        switch (type) {
            case LEFT:
            case RIGHT:
                boolean isHorizontal = toAnchorType == AnchorType.LEFT || toAnchorType == AnchorType.RIGHT;
                if (to.getOwner() instanceof Guideline) {
                    return isHorizontal || toAnchorType == AnchorType.CENTER_X;
                }
                return isHorizontal;
            case TOP:
            case BOTTOM:
                boolean isVertical = toAnchorType == AnchorType.TOP || toAnchorType == AnchorType.BOTTOM;
                if (to.getOwner() instanceof Guideline) {
                    return isVertical || toAnchorType == AnchorType.CENTER_Y;
                }
                return isVertical;
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return false;
            case CENTER:
                return toAnchorType != AnchorType.BASELINE
                        && toAnchorType != AnchorType.CENTER_X
                        && toAnchorType != AnchorType.CENTER_Y;
            // No listed constant reaches this branch; an AnchorType added without a case fails
            // here.
            default:
                throw new AssertionError(type.name());
        }
    }

    public boolean isConnected() {
        return target != null;
    }

    /**
     * True when some anchor attached here also has its opposite side connected. For example, a
     * dependent's LEFT targets this anchor and its RIGHT is linked elsewhere. CENTER, BASELINE and
     * the center-axis types have no opposite, so they never count.
     */
    public boolean hasConnectedDependent() {
        if (dependents == null) {
            return false;
        }
        for (ConstraintAnchor anchor : dependents) {
            ConstraintAnchor opposite = anchor.getOpposite();
            if (opposite != null && opposite.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public boolean connectWithDefaults(@Nullable ConstraintAnchor target,
                                  int marginValue) {
        return connect(target, marginValue, -1, false);
    }

    /**
     * A null target just disconnects and reports success. When canConnect rejects the target,
     * false is returned before reset runs, so the existing link stays. forceConnect skips the
     * check.
     */
    public boolean connect(ConstraintAnchor target,
                           int marginValue, int goneMarginValue,
                           boolean forceConnect) {
        if (target == null) {
            reset();
            return true;
        }
        if (!forceConnect && !canConnect(target)) {
            return false;
        }
        reset();
        this.target = target;
        if (this.target.dependents == null) {
            this.target.dependents = new HashSet<>();
        }
        this.target.dependents.add(this);
        // Non-positive margins are stored as 0, so -8 becomes 0; goneMarginValue is stored as
        // given.
        if (marginValue > 0) {
            margin = marginValue;
        } else {
            margin = 0;
        }
        goneMargin = goneMarginValue;
        return true;
    }

    /**
     * Example: with margin 8, goneMargin 16 and the target's owner GONE, the result is 16. If this
     * anchor's own owner is GONE, the result is 0 whatever the margins are.
     */
    public int getMargin() {
        if (owner.getVisibility() == View.GONE) {
            return 0;
        }
        if (goneMargin > -1 && target != null) {
            if (target.owner.getVisibility() == View.GONE) {
                return goneMargin;
            }
        }
        return margin;
    }

    @NonNull
    public TreeNode getOwner() {
        return owner;
    }

    @NonNull
    public AnchorType getType() {
        return type;
    }

    @Override
    public String toString() {
        return owner.getDebugName() + ":" + this.type.toString();
    }

    @Nullable
    public final ConstraintAnchor getOpposite() {
        switch (type) {
            case CENTER:
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
            case LEFT:
                return owner.rightAnchor;
            case RIGHT:
                return owner.leftAnchor;
            case TOP:
                return owner.bottomAnchor;
            case BOTTOM:
                return owner.topAnchor;
            default:
                throw new AssertionError(type.name());
        }
    }

    public enum AnchorType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y,
    }
}

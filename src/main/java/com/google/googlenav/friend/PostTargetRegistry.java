/*
 * Holds the four predefined post targets in one eagerly created instance, with names looked up
 * from StringResources when the class initializes. PostTarget reaches them through its static
 * getters and uses indexOfTarget to order special targets when sorting.
 */
package com.google.googlenav.friend;

import com.google.googlenav.StringResources;

/**
 * Registry for Post Targets. This class does not support registering new Post
 * Targets. However, there is a set of predefined Post Targets that are
 * available from this registry.
 */
class PostTargetRegistry {

    /**
     * Singleton instance.
     */
    private static final PostTargetRegistry instance = new PostTargetRegistry();

    /**
     * Predefined post targets.
     */
    private final PostTarget firstCustomTarget;
    private final PostTarget secondCustomTarget;
    private final PostTarget circleTarget;
    private final PostTarget otherCircleTarget;

	/**
	 * Custom ids 1L and 2L match the custom codes parseTargets reads and toProto writes; the two
	 * circle ids are the ones PostTarget checks to recognize predefined circles.
	 */
	private PostTargetRegistry() {
  		this.firstCustomTarget = new PostTarget(1L,
  				StringResources.getString(1000),
  				null,
  				-1,
  				2130838164,
  				2130837687,
  				TargetType.CUSTOM_TARGET);
		this.secondCustomTarget = new PostTarget(2L,
				StringResources.getString(158),
				null,
				-1,
				2130838039,
				2130838040,
				TargetType.CUSTOM_TARGET);
		this.circleTarget = new PostTarget(-4692093694594627504L,
				StringResources.getString(1014),
				null,
				-1,
				2130838159,
				2130837685,
				TargetType.CIRCLE);
		this.otherCircleTarget = new PostTarget(-3873384282165691715L,
				StringResources.getString(1001),
				null,
				-1,
				2130838160,
				2130837686,
				TargetType.CIRCLE);
	}

	static PostTargetRegistry getInstance() {
		return instance;
	}

	PostTarget getFirstCustomTarget() {
		return this.firstCustomTarget;
	}

	PostTarget getSecondCustomTarget() {
		return this.secondCustomTarget;
	}

	PostTarget getOtherCircleTarget() {
  	return this.otherCircleTarget;
  }

	PostTarget getCircleTarget() {
  	return this.circleTarget;
  }

	/**
	 * Matching uses PostTarget.equals, so any target with the same id and type gets the rank, not
	 * only these objects; unmatched targets rank 4, after all predefined ones.
	 */
	int indexOfTarget(PostTarget target) {
		if (target.equals(this.circleTarget)) {
			return 0;
		} else if (target.equals(this.otherCircleTarget)) {
			return 1;
		} else if (target.equals(this.firstCustomTarget)) {
			return 2;
		} else if (target.equals(this.secondCustomTarget)) {
			return 3;
		} else {
			return 4;
		}
  }

}

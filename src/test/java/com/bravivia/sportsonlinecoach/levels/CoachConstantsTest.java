package com.bravivia.sportsonlinecoach.levels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoachConstantsTest {

	/** The home-visit area flags: offsets 0-30 in low, 31-61 in bits 0-30 of high, the rest false. */
	@Test
	public void isBitSetSplitsOffsetsBetweenLowAndHigh() {
		assertTrue(CoachConstants.isBitSet(1 << 30, 0, 30));
		assertFalse(CoachConstants.isBitSet(1 << 30, 0, 31));
		assertTrue(CoachConstants.isBitSet(0, 1 << 2, 33));
		assertFalse(CoachConstants.isBitSet(0, 1 << 2, 2));
		assertFalse(CoachConstants.isBitSet(-1, -1, 62));
		assertFalse(CoachConstants.isBitSet(-1, -1, -1));
	}
}

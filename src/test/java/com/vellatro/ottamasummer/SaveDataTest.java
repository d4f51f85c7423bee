/*
 * Robolectric tests of OEgg's play-data calls over DataMng. They cover writing, reading after a
 * new activity is built, and falling back from a damaged savedata000.binary to its .bak copy.
 */
package com.vellatro.ottamasummer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The play data goes through DataMng, with a CRC-checked master and backup. */
public class SaveDataTest extends OEggTestBase {
	private static final byte[] DATA = {1, 2, 3, 4, 5};

	private void damage(String name) throws IOException {
		try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), name))) {
			// Six bytes of 9 overwrite the copy, and the tests expect the result to fail the CRC
			// check.
			out.write(new byte[] {9, 9, 9, 9, 9, 9});
		}
	}

	@Test
	public void playDataIsWrittenAndReadByANewActivity() {
		assertFalse(OEgg.existPlayData());
		assertTrue(OEgg.writePlayData(DATA));
		assertTrue(OEgg.existPlayData());
		// Reading after a second OEgg is built checks that the saved data survives a new launch.
		Robolectric.buildActivity(OEgg.class).setup();
		assertArrayEquals(DATA, OEgg.readPlayData());
	}

	@Test
	public void damagedMasterIsReadFromBackupAndBothDamagedIsNone() throws IOException {
		OEgg.writePlayData(DATA);
		damage("savedata000.binary");
		assertArrayEquals(DATA, OEgg.readPlayData());
		damage("savedata000.binary.bak");
		// With both copies damaged, readPlayData gives null and existPlayData gives false.
		assertNull(OEgg.readPlayData());
		assertFalse(OEgg.existPlayData());
	}
}

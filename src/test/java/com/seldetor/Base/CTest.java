/*
 * Checks that C.initFile creates the directory at C.filePath along with its missing parent. The
 * first assertion makes sure the parent is absent, so creating only the last level would not pass.
 */
package com.seldetor.Base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CTest {

    @Test
    public void initFileMakesTheNestedResourceFolder() {
        File resource = new File(C.filePath);
        assertFalse(resource.getParentFile().exists());
        C.initFile(C.filePath);
        assertTrue(resource.isDirectory());
    }
}

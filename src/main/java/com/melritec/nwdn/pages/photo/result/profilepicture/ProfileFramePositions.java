package com.melritec.nwdn.pages.photo.result.profilepicture;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where each ID-photo size sits on the 1927 x 2694 template: the left, top, right and bottom
 * margins that crop the template to the size's shape, by the size's code. A size not listed uses
 * the whole template.
 */
public class ProfileFramePositions {
    public static final Map<String, List<Integer>> positions = new HashMap<>();

    static {
        positions.put("10001", Arrays.asList(0, 0, 0, 0));          // one inch, 25 x 35 mm
        positions.put("10002", Arrays.asList(0, 0, 0, 0));          // two inch, 35 x 49 mm
        positions.put("10003", Arrays.asList(37, 0, 37, 0));        // small one inch, 22 x 32 mm
        positions.put("10004", Arrays.asList(0, 108, 0, 108));      // small two inch, 35 x 45 mm
        positions.put("10007", Arrays.asList(0, 54, 0, 54));        // 897 x 1204 px
    }
}

/*
 * Checks CacheDataManager on top of SPUtils. A cached UserDetail reads back whole, yet its raw
 * stored string does not contain the token, and clearAccount removes it. SPUtils' suffix keeps
 * some keys per user while others stay shared. setUp clears all preferences and drops the suffix
 * so each test starts from empty, unsuffixed storage.
 */
package com.melritec.nwdn.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.melritec.nwdn.network.model.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account and preference cache: the cached user, per-user keys and their defaults. */
@RunWith(RobolectricTestRunner.class)
public class CacheDataManagerTest {

    @Before
    public void setUp() {
        SPUtils.getInstance().clearAll();
        SPUtils.getInstance().setSuffix(null);
    }

    @Test
    public void cachedUserIsStoredEncryptedAndReadBackUntilTheAccountIsCleared() {
        UserDetail user = new UserDetail();
        user.user_id = "42";
        user.token = "t-abc";
        user.nickname = "Ann";
        CacheDataManager.getInstance().cacheUserDetail(user);

        // Reads the raw value under the key the cache writes, to show the plain token does not
        // appear in it.
        String stored = SPUtils.getInstance().decodeString("flutter.xhQhFEtgdpE8NBZ0", false);
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("t-abc"));
        UserDetail read = CacheDataManager.getInstance().getUserDetailCacheData();
        assertEquals("42", read.user_id);
        assertEquals("t-abc", read.token);
        assertEquals("Ann", read.nickname);

        CacheDataManager.getInstance().clearAccount();
        assertNull(CacheDataManager.getInstance().getUserDetailCacheData());
    }

    @Test
    public void suffixedValuesBelongToOneUserWhileUnsuffixedOnesAreShared() {
        SPUtils sp = SPUtils.getInstance();
        sp.setSuffix("u1");
        CacheDataManager.getInstance().cachePhoneNumber("13800000000");
        sp.encode("shared", "yes", false);
        // -1 is returned when no login type has been stored for this suffix.
        assertEquals(-1, CacheDataManager.getInstance().getTdLoginType());
        CacheDataManager.getInstance().cacheTdLoginType(2);

        sp.setSuffix("u2");
        // Under u2 the phone number stored for u1 is invisible and reads as "", and the login type
        // reads as the default -1.
        assertEquals("", CacheDataManager.getInstance().getPhoneNumber());
        assertEquals(-1, CacheDataManager.getInstance().getTdLoginType());
        // The value written while u1 was set still reads back under u2.
        assertEquals("yes", sp.decodeString("shared", false));

        sp.setSuffix("u1");
        // Switching back to u1 brings back both of its values.
        assertEquals("13800000000", CacheDataManager.getInstance().getPhoneNumber());
        assertEquals(2, CacheDataManager.getInstance().getTdLoginType());
    }
}

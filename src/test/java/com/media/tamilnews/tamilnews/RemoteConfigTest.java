package com.media.tamilnews.tamilnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Remote Config replacement's rules that every screen's values rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private FirebaseRemoteConfig config;

    @Before
    public void setUp() {
        TestSupport.startApp();
        config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    @Test
    public void publishedValuesWinThenTheXmlDefaultsThenEmpty() throws Exception {
        TestSupport.publish("Version", "3.5", "key", "developer");
        assertTrue(config.fetchAndActivate().getResult());
        assertEquals("3.5", config.getString("Version"));
        assertEquals("developer", config.getString("key"));
        TestSupport.publish("key", "developer");
        config.fetchAndActivate();
        assertEquals("3.0", config.getString("Version"));
        assertEquals("", config.getString("no_such_key"));
    }

    @Test
    public void booleansReadTrueOnlyForTrueWords() throws Exception {
        TestSupport.publish("Update", "TRUE", "IS_StartApp", "1", "all_live_news", "no", "is_msite_url", "maybe");
        config.fetchAndActivate();
        assertTrue(config.getBoolean("Update"));
        assertTrue(config.getBoolean("IS_StartApp"));
        assertFalse(config.getBoolean("all_live_news"));
        assertFalse(config.getBoolean("is_msite_url"));
        assertFalse(config.getBoolean("no_such_key"));
    }

    @Test
    public void aFailedFetchKeepsTheActiveValues() throws Exception {
        TestSupport.publish("key", "developer");
        config.fetchAndActivate();
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, "/no/such/file.json");
        Task<Boolean> unreadable = config.fetchAndActivate();
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
        Task<Boolean> unset = config.fetchAndActivate();
        assertFalse(unreadable.isSuccessful());
        assertFalse(unset.isSuccessful());
        assertEquals("developer", config.getString("key"));
    }
}

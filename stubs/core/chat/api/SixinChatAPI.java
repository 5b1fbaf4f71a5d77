package core.chat.api;

import android.util.Log;

import core.chat.api.message.SixinContact;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the chat SDK (a sign-in service): keeps contacts in memory and logs the sign-in.
 */
public class SixinChatAPI {
    private static SixinChatAPI instance;
    private final Map<String, SixinContact> contacts = new HashMap<String, SixinContact>();

    public static synchronized SixinChatAPI getInstance() {
        if (instance == null) {
            instance = new SixinChatAPI();
        }
        return instance;
    }

    public SixinContact getSixinContact(String id) {
        SixinContact contact = contacts.get(id);
        if (contact == null) {
            contact = new SixinContact();
            contacts.put(id, contact);
        }
        return contact;
    }

    public void login(String userId, String name) {
        Log.i("SixinChatAPI", "login " + userId + " " + name);
    }
}

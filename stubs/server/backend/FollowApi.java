/*
 * Stand-in for the app's API server, user follows: unfollow a user (following, and the lists of
 * follows and fans belong to the user pages' domain, which reads FollowStore).
 */
package backend;

import static backend.Backend.error;

public class FollowApi {

    public static void register(Backend b) {
        b.on("POST", "/sys/business/user/follow/cancel", r -> {
            FollowStore store = b.store(FollowStore.class);
            FollowStore.Follow follow = store.find(r.user().id, r.need("userId"));
            if (follow == null) throw error("未关注该用户");
            store.follows.remove(follow);
            return follow.id;
        });
    }
}

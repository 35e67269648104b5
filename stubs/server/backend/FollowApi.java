/*
 * Stand-in for the app's API server, user follows: follow and unfollow a user (the lists of
 * follows and fans belong to the user pages' domain, which reads FollowStore).
 */
package backend;

import static backend.Backend.error;

public class FollowApi {

    public static void register(Backend b) {
        b.on("POST", "/sys/business/user/follow", r -> {
            String me = r.user().id;
            String userId = r.need("userId");
            FollowStore store = b.store(FollowStore.class);
            if (userId.equals(me)) throw error("不能关注自己");
            if (!b.store().users.containsKey(userId)) throw error("用户不存在");
            if (store.follows(me, userId)) throw error("已关注该用户");
            return store.follow(me, userId).id;
        });
        b.on("POST", "/sys/business/user/follow/cancel", r -> {
            FollowStore store = b.store(FollowStore.class);
            FollowStore.Follow follow = store.find(r.user().id, r.need("userId"));
            if (follow == null) throw error("未关注该用户");
            store.follows.remove(follow);
            return follow.id;
        });
    }
}

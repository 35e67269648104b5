/*
 * Stand-in for the app's API server, user follows: who follows whom (shared by every domain that
 * shows a follow state).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FollowStore {

    /** One follow: userId follows followUserId since createDate. */
    public static class Follow {
        public String id;
        public String userId;
        public String followUserId;
        public String createDate;
    }

    private final Backend backend;
    /** Oldest first. */
    public final List<Follow> follows = new ArrayList<>();

    public FollowStore(Backend backend) {
        this.backend = backend;
    }

    public boolean follows(String from, String to) {
        return find(from, to) != null;
    }

    /** Ids of the users that userId follows, oldest first. */
    public List<String> following(String userId) {
        List<String> ids = new ArrayList<>();
        for (Follow follow : follows) {
            if (follow.userId.equals(userId)) ids.add(follow.followUserId);
        }
        return ids;
    }

    /** The same as a set (CommunityApi's followed feed). */
    public Set<String> followed(String userId) {
        return new LinkedHashSet<>(following(userId));
    }

    /** Ids of the users following userId, oldest first. */
    public List<String> followers(String userId) {
        List<String> ids = new ArrayList<>();
        for (Follow follow : follows) {
            if (follow.followUserId.equals(userId)) ids.add(follow.userId);
        }
        return ids;
    }

    public Follow find(String from, String to) {
        for (Follow follow : follows) {
            if (follow.userId.equals(from) && follow.followUserId.equals(to)) return follow;
        }
        return null;
    }

    public Follow follow(String from, String to) {
        Follow follow = new Follow();
        follow.id = backend.newId();
        follow.userId = from;
        follow.followUserId = to;
        follow.createDate = Backend.now();
        follows.add(follow);
        return follow;
    }
}

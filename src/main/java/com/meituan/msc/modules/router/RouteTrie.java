/*
 * Builds a prefix tree of short routes from a JSON object and resolves a Uri to the most specific
 * RouteTarget. parseRoutes creates an empty root and inserts each route as a scheme node, then a
 * host node, then one node per path segment. A route ending in a slash goes to the last node's
 * trailingSlashNode, and a route with a query is stored under queryPrefixes instead of as a plain
 * target. match walks the same levels for an incoming Uri and carries the best target found so
 * far, letting chooseTarget replace it whenever a deeper or query-specific route matches. Only
 * parseRoutes writes nodes; match only reads them.
 */
package com.meituan.msc.modules.router;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有选 'oy://xx/' 精简路由的前缀树路由
 */
public class RouteTrie {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 子路径,例如oy://test/aaa则key为aaa
    public Map<String, RouteTrie> children;
    // 当前节点下按query前缀匹配的路由，key按长度倒序排列，
    // 例如 oy://test?a=1 oy://test?a=111 ==> queryPrefixes=[a=111:x,a=1:x]
    public Map<String, RouteTarget> queryPrefixes;
    // 带尾斜杠的节点，例如 oy://test/aaa/ 的路由挂在 aaa 节点的这个子节点上
    public RouteTrie trailingSlashNode;
    // 完整路径匹配时的目标
    public RouteTarget target;

    private RouteTrie getOrCreateChild(String key) {
        if(PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 10360989)){
            return (RouteTrie) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 10360989);
        }
        // Created lazily, so a leaf keeps children null; match tests for that null to stop
        // descending.
        if (children == null) {
            children = new HashMap<>();
        }
        // Reusing an existing child lets routes with paths /a and /a/b share the a node.
        if (!children.containsKey(key)) {
            children.put(key, new RouteTrie());
        }

        return children.get(key);
    }

    /**
     * @param target 意味着可能会覆盖
     */
    private RouteTrie getOrCreateSlashNode(RouteTarget target) {
        if(PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, 3432163)){
            return (RouteTrie) PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, 3432163);
        }
        // Only the slash node's target is replaced, so query routes already stored on it are kept;
        // a second slash route for the same path overwrites the first.
        if (trailingSlashNode == null) {
            trailingSlashNode = new RouteTrie();
        }

        trailingSlashNode.target = target;

        return trailingSlashNode;
    }

    private void putSlashQueryRoute(String query, RouteTarget target) {
        if(PatchProxy.isSupport(new Object[]{query, target}, this, changeQuickRedirect, 2501356)){
            PatchProxy.accessDispatch(new Object[]{query, target}, this, changeQuickRedirect, 2501356);
            return;
        }
        // Query routes for a path ending in a slash live in the slash node's own queryPrefixes,
        // apart from the ones used for the same path without the slash.
        if (trailingSlashNode == null) {
            trailingSlashNode = new RouteTrie();
        }
        // 将query置入带尾斜杠的节点
        trailingSlashNode.putQueryRoute(query, target);
    }

    private void putQueryRoute(String query, RouteTarget target) {
        if(PatchProxy.isSupport(new Object[]{query, target}, this, changeQuickRedirect, 11678699)){
            PatchProxy.accessDispatch(new Object[]{query, target}, this, changeQuickRedirect, 11678699);
            return;
        }
        if (queryPrefixes == null) {
            // The comparator orders by length first, so prefixes are iterated longest first. For
            // example, "a=111" is tried before "a=1".
            queryPrefixes = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    int byLength = compareLengthDesc(lhs, rhs);
                    // The lexicographic tie-break keeps distinct keys of equal length, such as a=1
                    // and b=2, as separate entries; returning 0 would make the TreeMap treat them
                    // as one key and replace the first.
                    return byLength != 0 ? byLength : lhs.compareTo(rhs);
                }

                // 按长度倒序排序
                public int compareLengthDesc(String lhs, String rhs) {
                    return -Integer.compare(lhs.length(), rhs.length());
                }
            });
        }

        // Putting a query key that is already present replaces its target.
        queryPrefixes.put(query, target);
    }

    /**
     * Returns null when scheme or host has no node; otherwise returns the most specific target met
     * along the path, which can still be null.
     */
    public RouteTarget match(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 11000898)) {
            return (RouteTarget) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 11000898);
        }
        // Only hierarchical URIs can be walked; an opaque one such as scheme:rest, or a tree with
        // no routes, matches nothing.
        if (uri == null || children == null || !uri.isHierarchical()) {
            return null;
        }
        // 根节点得到scheme->host的匹配
        RouteTrie root = children.get(uri.getScheme());
        if (root == null || root.children == null) {
            return null;
        }

        RouteTrie current = root.children.get(uri.getHost());

        if (current == null) {
            return null;
        }
        // 无路径时只按host节点及query匹配
        if (TextUtils.isEmpty(uri.getPath())) {
            // Example: with no path and query a=123, the host node's longest query prefix that the
            // raw query starts with, such as a=1, wins; without one, the host's plain target is
            // used.
            return chooseTarget(null, resolveWithQuery(current, uri.getEncodedQuery()));
        }
        RouteTarget target = null;
        // 默认匹配带尾斜杠的路由 oy://corp/appid/, if matches set target
        if (current.trailingSlashNode != null) {
            // This fallback covers every non-empty path, so an unknown deeper path still resolves
            // to the host's slash route.
            target = chooseTarget(null, current.trailingSlashNode.target);
        }
        // 路径分段个数
        final int segmentCount = uri.getPathSegments().size();
        // 获取query
        final String encodedQuery = uri.getEncodedQuery();
        if (segmentCount != 0) {
            // The loop also stops at a node with no children, ignoring the remaining segments.
            // Example: the host slash route is T1 and the plain route /aaa is T2 with nothing
            // below it. Path /aaa/bbb sets T1, moves to aaa as a middle segment, then stops
            // because aaa has no children and returns T1, not T2.
            for (int i = 0; i < segmentCount && current.children != null; i++) {
                // 得到某层的某个子结点
                current = current.children.get(uri.getPathSegments().get(i));
                if (current == null) {
                    // i层没有合适的选择，选择i - 1层
                    return target;
                }
                // A middle segment can only contribute its slash route, since the requested path
                // goes on below this node.
                if (i < segmentCount - 1) {
                    // 中间分段：记录带尾斜杠的前缀路由
                    if (current.trailingSlashNode != null) {
                        target = chooseTarget(target, current.trailingSlashNode.target);
                    }
                } else {
                    // The raw path is checked because getPathSegments drops the empty last
                    // segment, so /aaa and /aaa/ reach the same node.
                    if (uri.getPath().endsWith("/")) {
                        if (current.trailingSlashNode != null) {
                            target = chooseTarget(target, resolveWithQuery(current.trailingSlashNode, encodedQuery));
                        }
                    } else {
                        // full path match
                        target = chooseTarget(target, resolveWithQuery(current, encodedQuery));
                    }
                }
            }
        } else {
            // A path of just / has no segments; the slash node's plain target was already taken
            // above, so only its query routes are checked here.
            if (current.trailingSlashNode != null) {
                if (current.trailingSlashNode.queryPrefixes != null && encodedQuery != null) {
                    target = chooseTarget(target, findQueryRoute(current.trailingSlashNode, encodedQuery));
                }
            }
        }

        return target;
    }

    private RouteTarget resolveWithQuery(RouteTrie current, String query) {
        if(PatchProxy.isSupport(new Object[]{current, query}, this, changeQuickRedirect, 10816427)){
            return (RouteTarget) PatchProxy.accessDispatch(new Object[]{current, query}, this, changeQuickRedirect, 10816427);
        }
        // 优先取最长匹配的query前缀路由，否则取节点自身的目标
        return chooseTarget(current.target, findQueryRoute(current, query));
    }

    private static RouteTarget findQueryRoute(RouteTrie current, String query) {
        if(PatchProxy.isSupport(new Object[]{current, query}, null, changeQuickRedirect, 14796706)){
            return (RouteTarget) PatchProxy.accessDispatch(new Object[]{current, query}, null, changeQuickRedirect, 14796706);
        }
        // Keys are visited longest first, so the first hit is the longest prefix. Matching is on
        // the raw encoded query string, so a=1 matches a=1&b=2 and a=10 but not b=2&a=1.
        if (current != null && current.queryPrefixes != null && query != null) {
            for (String key : current.queryPrefixes.keySet()) {
                if (query.startsWith(key)) {
                    // 查询当前节点的最长匹配的子路由
                    return current.queryPrefixes.get(key);
                }
            }
        }

        // A null query, no prefixes or no hit all give null, so the caller falls back to its
        // default.
        return null;
    }

    /**
     * Expects a JSON object whose keys are route URIs and whose values carry appId and pagePath.
     */
    public static RouteTrie parseRoutes(String routesJson) {
        if (PatchProxy.isSupport(new Object[]{routesJson}, null, changeQuickRedirect, 11201581)) {
            return (RouteTrie) PatchProxy.accessDispatch(new Object[]{routesJson}, null, changeQuickRedirect, 11201581);
        }
        JSONObject json = null;
        try {
            // Malformed JSON makes the whole result null rather than an empty tree.
            json = new JSONObject(routesJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        RouteTrie root = new RouteTrie();

        Iterator<String> itr = json.keys();
        while (itr.hasNext()) {
            try {
                String key = itr.next();
                JSONObject value = json.optJSONObject(key);
                // Entries whose value is not a JSON object are skipped.
                if (value == null) {
                    continue;
                }

                String appId = value.optString("appId");
                String pagePath = value.optString("pagePath");

                Uri uri = Uri.parse(key);
                // optString yields an empty string for a missing field, so routes without appId or
                // pagePath, or with an opaque key, are dropped.
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(pagePath) && uri.isHierarchical()) {
                    // Trie结构为 scheme -> host -> path分段 -> ...
                    RouteTrie node = root
                            .getOrCreateChild(uri.getScheme())
                            .getOrCreateChild(uri.getHost());
                    String path = uri.getPath();

                    if (!TextUtils.isEmpty(path)) {
                        // 为每个路径分段创建子节点
                        for (String segment : uri.getPathSegments()) {
                            // Empty segments are dropped, so a key path /a/ yields only [a] and
                            // its slash route hangs on node a.
                            node = node.getOrCreateChild(segment);
                        }
                    }
                    RouteTarget target = new RouteTarget();
                    target.appId = appId;
                    target.pagePath = pagePath;

                    // Is this a slash route?
                    boolean isSlashRoute = path != null && path.endsWith("/");

                    String query = uri.getEncodedQuery();
                    // A route with a query is stored only as a query prefix and never sets the
                    // node's plain target.
                    if (query != null) {
                        if (isSlashRoute) {
                            node.putSlashQueryRoute(query, target);
                        } else {
                            node.putQueryRoute(query, target);
                        }
                    } else {
                        if (isSlashRoute) {
                            node.getOrCreateSlashNode(target);
                        } else {
                            // A later key that lands on the same node replaces this target.
                            node.target = target;
                        }
                    }
                }
            } catch (Exception e) {
                // Ignore it.
                e.printStackTrace();
            }
        }

        // Returned even when no entry was usable; match on such a root gives null because its
        // children stay null.
        return root;
    }

    /**
     * In match, a deeper or query-specific hit replaces the carried target, while a miss (null)
     * keeps it.
     */
    private RouteTarget chooseTarget(RouteTarget defaultTarget, RouteTarget newTarget) {
        if(PatchProxy.isSupport(new Object[]{defaultTarget, newTarget}, this, changeQuickRedirect, 9051534)){
            return (RouteTarget) PatchProxy.accessDispatch(new Object[]{defaultTarget, newTarget}, this, changeQuickRedirect, 9051534);
        }
        // Prefer the newer target.
        return newTarget != null ? newTarget : defaultTarget;
    }

    /**
     * Filled only by parseRoutes; match hands back these same instances, not copies.
     */
    public static class RouteTarget {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appId;
        public String pagePath;
    }
}

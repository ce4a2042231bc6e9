/*
 * A black node of the red-black tree that caches its subtree size on first request. Once size()
 * has filled the cache, setLeft refuses further changes to the left link, since a new left child
 * would leave the cached count stale.
 */
package redblack;

public final class BlackNode<K, V> extends RedBlackNode<K, V> {

    // -1 until size() has been computed
    public int cachedSize = -1;

    public BlackNode(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right) {
        super(key, value, left, right);
    }

    @Override
    public final int size() {
        // Computed once from both children and reused afterwards; for example, children of sizes 2
        // and 3 give 6.
        if (cachedSize == -1) {
            cachedSize = 1 + left.size() + right.size();
        }
        return cachedSize;
    }

    @Override
    public final void setLeft(RedBlackNode<K, V> left) {
        if (cachedSize != -1) {
            throw new IllegalStateException("Can't set left after using size");
        }
        this.left = left;
    }

    @Override
    public final Color2 color() {
        return Color2.BLACK;
    }

    @Override
    public final boolean isRed() {
        return false;
    }

    @Override
    public final RedBlackNode<K, V> copy(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right) {
        // A null argument means keep this node's field, so copy cannot clear anything by passing
        // null; an empty child has to be given as NilNode.INSTANCE.
        K nkey = key == null ? this.key : key;
        V nvalue = value == null ? this.value : value;
        TreeNode<K, V> nleft = (left == null) ? this.left : left;
        TreeNode<K, V> nright = (right == null) ? this.right : right;
        return new BlackNode<K, V>(nkey, nvalue, nleft, nright);
    }
}

package redblack;

/**
 * Red node; its size is counted on each call.
 */
public final class RedNode<K, V> extends RedBlackNode<K, V> {

    public RedNode(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right) {
        super(key, value, left, right);
    }

    @Override
    public final int size() {
        return 1 + left.size() + right.size();
    }

    @Override
    public final Color2 color() {
        return Color2.RED;
    }

    @Override
    public final boolean isRed() {
        return true;
    }

    @Override
    public final RedBlackNode<K, V> copy(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right) {
        // Null means keep the current field, as in BlackNode.
        K nkey = key == null ? this.key : key;
        V nvalue = value == null ? this.value : value;
        TreeNode<K, V> nleft = (left == null) ? this.left : left;
        TreeNode<K, V> nright = (right == null) ? this.right : right;
        return new RedNode<K, V>(nkey, nvalue, nleft, nright);
    }
}

/*
 * Node base for a left-leaning red-black tree ordered by a caller-supplied Comparator. insert and
 * remove do not alter existing nodes: they rebuild the path they walk with copy and copyWith and
 * call balance on the way back up. Untouched subtrees are therefore shared between the old and new
 * trees. Subclasses fix the color and how copy builds a node, while copyWith chooses RedNode or
 * BlackNode by the color asked for.
 */
package redblack;

import java.util.Comparator;

public abstract class RedBlackNode<K, V> implements TreeNode<K, V> {

    public TreeNode<K, V> left;
    public final TreeNode<K, V> right;

    public final K key;
    public final V value;

    public RedBlackNode(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right) {
        this.key = key;
        this.value = value;
        // Null children are replaced by the shared NilNode, so the recursive methods can call left
        // and right directly without a null check.
        this.left = left != null ? left : NilNode.INSTANCE;
        this.right = right != null ? right : NilNode.INSTANCE;
    }

    @Override
    public final K getKey() {
        return key;
    }

    @Override
    public final V getValue() {
        return value;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final TreeNode<K, V> insert(K key, V value, Comparator<K> comparator) {
        // An equal key copies this node with the new key and value; any other key recurses into
        // one side and copies this node around the new child. Under BlackNode.copy, a null value
        // for an existing key keeps the old value.
        int cmp = comparator.compare(key, this.key);
        RedBlackNode<K, V> n = cmp < 0 ? copy(null, null, left.insert(key, value, comparator), null)
                : cmp == 0 ? copy(key, value, null, null)
                : copy(null, null, null, right.insert(key, value, comparator));
        return n.balance();
    }

    public final RedBlackNode<K, V> balance() {
        RedBlackNode<K, V> ret = this;
        // Example: black 1 with a red right child 2 and an empty left becomes black 2 with a red
        // left child 1, and 2's former left subtree moves to 1's right.
        if (right.isRed() && !left.isRed()) {
            // rotate left
            RedBlackNode<K, V> newLeft = copyWith(Color2.RED, null, ((RedBlackNode<K, V>)right).left);
            ret = (RedBlackNode<K, V>) right.copyWith(color(), newLeft, null);
        }
        // Example: black 10 with red left child 5, whose left child 3 is also red. The rotation
        // makes 5 black over red 3 and red 10, and the next check flips that to a red 5 over two
        // black children.
        if (ret.left.isRed() && ((RedBlackNode<K, V>)ret.left).left.isRed()) ret = ret.rotateRight();
        if (ret.left.isRed() && ret.right.isRed()) ret = ret.colorFlip();
        return ret;
    }

    @Override
    public final TreeNode<K, V> remove(K key, Comparator<K> comparator) {
        RedBlackNode<K, V> n;
        if (comparator.compare(key, this.key) < 0) {
            n = !left.isEmpty() && !left.isRed() && !((RedBlackNode<K, V>)left).left.isRed()
                                                            ? moveRedLeft()
                                                            : this;
            n = n.copy(null, null, n.left.remove(key, comparator), null);
        } else {
            n = left.isRed() ? rotateRight() : this;
            if (!n.right.isEmpty() && !n.right.isRed() && !((RedBlackNode<K, V>)n.right).left.isRed()) {
                // move red right
                n = n.colorFlip();
                if (n.left.getLeft().isRed()) {
                    n = n.rotateRight().colorFlip();
                }
            }
            // In a valid left-leaning tree, a matched node with an empty right subtree has no left
            // child left after the rotation above, so it is dropped as NilNode.
            if (comparator.compare(key, n.key) == 0) {
                if (n.right.isEmpty()) {
                    return NilNode.INSTANCE;
                } else {
                    // Otherwise the successor takes this slot: removing 5 from a node whose right
                    // subtree holds 7 and 9 puts 7 here and leaves only 9 on the right.
                    TreeNode<K, V> smallest = n.right.min();
                    n = n.copy(smallest.getKey(), smallest.getValue(), null, ((RedBlackNode<K, V>)n.right).removeMin());
                }
            } else {
                n = n.copy(null, null, null, n.right.remove(key, comparator));
            }
        }
        return n.balance();
    }

    @Override
    public final TreeNode<K, V> min() {
        return left.isEmpty() ? this : left.min();
    }

    @Override
    public final TreeNode<K, V> max() {
        return right.isEmpty() ? this : right.max();
    }

    @Override
    public final TreeNode<K, V> getLeft() {
        return left;
    }

    @Override
    public final TreeNode<K, V> getRight() {
        return right;
    }

    public final TreeNode<K, V> removeMin() {
        if (left.isEmpty()) {
            return NilNode.INSTANCE;
        }
        RedBlackNode<K, V> n = (!left.isRed() && !left.getLeft().isRed()) ? moveRedLeft() : this;
        n = n.copy(null, null, ((RedBlackNode<K, V>)n.left).removeMin(), null);
        return n.balance();
    }

    public final RedBlackNode<K, V> moveRedLeft() {
        RedBlackNode<K, V> n = colorFlip();
        if (n.right.getLeft().isRed()) {
            n = n.copy(null, null, null, ((RedBlackNode<K, V>)n.right).rotateRight());
            // rotate left, then flip colors
            RedBlackNode<K, V> newLeft = n.copyWith(Color2.RED, null, ((RedBlackNode<K, V>)n.right).left);
            n = ((RedBlackNode<K, V>) n.right.copyWith(n.color(), newLeft, null)).colorFlip();
        }
        return n;
    }

    @Override
    public final RedBlackNode<K, V> copyWith(Color2 color, TreeNode<K, V> left, TreeNode<K, V> right) {
        TreeNode<K, V> nleft = (left == null) ? this.left : left;
        TreeNode<K, V> nright = (right == null) ? this.right : right;
        return color == Color2.RED
               ? new RedNode<K, V>(key, value, nleft, nright)
               : new BlackNode<K, V>(key, value, nleft, nright);
    }

    public final RedBlackNode<K, V> colorFlip() {
        TreeNode<K, V> newLeft = left.copyWith(left.isRed() ? Color2.BLACK : Color2.RED, null, null);
        TreeNode<K, V> newRight = right.copyWith(right.isRed() ? Color2.BLACK : Color2.RED, null, null);
        return copyWith(isRed() ? Color2.BLACK : Color2.RED, newLeft, newRight);
    }

    /**
     * The left child rises and takes this node's color, and this node becomes its red right child
     * holding the former left.right; order is kept because that subtree's keys lie between the
     * two.
     */
    public final RedBlackNode<K, V> rotateRight() {
        RedBlackNode<K, V> newRight = copyWith(Color2.RED, ((RedBlackNode<K, V>)left).right, null);
        return (RedBlackNode<K, V>) left.copyWith(color(), null, newRight);
    }

    /**
     * Unlike the other operations here, this changes a node in place; since copies share subtrees,
     * every tree version that reaches this node sees the new left child.
     */
    public void setLeft(RedBlackNode<K, V> left) {
        this.left = left;
    }

    public abstract Color2 color();

    public abstract RedBlackNode<K, V> copy(K key, V value, TreeNode<K, V> left, TreeNode<K, V> right);

}

/*
 * Prints a few resource ids from the app R class and the library R class as eight-digit hex, so
 * the two can be compared side by side.
 */
import com.sybevo.android.greendroid.R;

/** Reads a few resource ids through both R classes, and one styleable lookup. */
public class ResourceIds {
    public static void main(String[] args) {
        System.out.printf("layout.main      0x%08x%n", com.norrarix.R.layout.main);
        System.out.printf("string.app_name  0x%08x%n", com.norrarix.R.string.app_name);
        System.out.printf("id.btnAdd        0x%08x (library: 0x%08x)%n", com.norrarix.R.id.btnAdd, R.id.btnAdd);
        // Prints the ActionBar table entry at index ActionBar_title beside attr.title; the test
        // requires these two to be equal.
        System.out.printf("ActionBar title  0x%08x (attr.title: 0x%08x)%n",
                R.styleable.ActionBar[R.styleable.ActionBar_title], R.attr.title);
    }
}

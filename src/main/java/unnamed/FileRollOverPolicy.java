/*
 * Contract for rolling a file over and for cancelling time-based roll-over.
 */
package unnamed;

import java.io.IOException;

public interface FileRollOverPolicy {

    public void cancelTimeBasedFileRollOver();

    /**
     * 滚动文件
     */
    public boolean rollFileOver() throws IOException;
}

/*
 * Paging state for a request: the constructor, nextPage and reset copy currentPage into the map
 * under keyCurrentPage, while pageCount is a separate field that only isLastPage reads.
 */
package com.melvera.framework.network;

public class PagedParams extends ParamMap {

  private int currentPage;
  private int pageCount;
  private String keyCurrentPage;


  public PagedParams(String keyCurrentPage, String keyPageCount, int defaultPageCount) {
    this.keyCurrentPage = keyCurrentPage;
    this.putValue(keyCurrentPage, String.valueOf(this.currentPage));
    this.putValue(keyPageCount, String.valueOf(defaultPageCount));
  }

  public int getCurrentPage() {
    return this.currentPage;
  }

  public void setPageCount(int pageCount) {
    this.pageCount = Math.max(0, pageCount);
  }

  public void nextPage() {
    this.currentPage += 1;
    putValue(keyCurrentPage, String.valueOf(this.currentPage));
  }

  public boolean isLastPage() {
    // After setPageCount(3), three nextPage calls reach page 3 and make this true; with pageCount
    // left at 0 it is true from the first page.
    return this.currentPage >= pageCount;
  }

  public void reset() {
    this.currentPage = 0;
    putValue(keyCurrentPage, "0");
  }
}

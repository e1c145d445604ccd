package pager

/** The pager host that a fragment reports to, set through BaseFragment.setOnBasePagerListener. */
interface PageListener

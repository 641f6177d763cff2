package app.tormerel

/** Whether the bar's place allows going back; null without a place. */
private class PagingLambda14(private val place: () -> BarPlace?) : () -> Boolean? {
  override fun invoke(): Boolean? = place()?.canBack
}

/** The bar place's `more` flag; null without a place. */
private class PagingMoreLambda(private val place: () -> BarPlace?) : () -> Boolean? {
  /**
   * Null when place gives no BarPlace.
   */
  override fun invoke(): Boolean? = place()?.more
}

/** Runs [action] and reports it as handled. */
private class PagingHandledLambda(private val action: () -> Any?) : () -> Boolean {
  override fun invoke(): Boolean {
    // action's result is ignored; every call reports the event as handled.
    action()
    return true
  }
}

/*
 * Action bound to a presenter and to the task it is registered on. When n_ fires, it hands that
 * same task back to subscribeVerify, which hides loading and routes the verification outcome.
 */
package com.jalnovia.cm10085.identity;

final class CompletionAction implements com.f.a.a.x
{
    private final PortraitVerifyPresenter owner;

    private final com.f.a.a.s task;

    private CompletionAction(PortraitVerifyPresenter owner, com.f.a.a.s task)
    {
        this.owner = owner;
        this.task = task;
    }

    public static com.f.a.a.x create(PortraitVerifyPresenter owner, com.f.a.a.s task)
    {
        return new CompletionAction(owner, task);
    }

    public void n_()
    {
        this.owner.subscribeVerify(this.task);
    }
}

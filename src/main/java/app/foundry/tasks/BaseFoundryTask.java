package app.foundry.tasks;

import gg.squire.client.plugins.fw.Task;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.entities.Players;

public abstract class BaseFoundryTask extends Task {
    protected final FoundryContext context;
    protected final FoundryStation station;
    protected final Client client;

    @Inject
    public BaseFoundryTask(FoundryContext context, FoundryStation station) {
        this.context = context;
        this.client = context.getClient();
        this.station = station;
    }

    protected abstract boolean isFinished();

    protected abstract boolean performAction();

    @Override
    public boolean run() {
        // Compared by reference, so the active station must be this exact instance.
        if (isDifferentRef(context.getActiveStation(), station)) {
            return false;
        }

        if (intsEqual(context.getStageIndex(), -1)) {
            return false;
        }

        if (isZero(context.hasSword() ? 1 : 0)) {
            return false;
        }

        if (isZero(context.isReady() ? 1 : 0)) {
            return false;
        }
        
        if (isNonZero(context.shouldInteract(client) ? 1 : 0)) {
            return performAction();
        }

        if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
            return false;
        }

        return isFinished();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isDifferentRef(Object a, Object b) {
        return a != b;
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }
}

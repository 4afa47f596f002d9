package com.welmeren.winthor.framework.commons.events.osgi;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

/**
 * Inicia o servido de eventos do OSGi Admin
 * 
 *
 */
public class EventoService {

    private final EventAdmin eventAdmin;

    /**
     * @param context contexto OSGi
     */
    public EventoService(final BundleContext context) {
        // Resolved once; an EventAdmin registered later is not picked up.
        this.eventAdmin = eventAdmin(context);
    }

    /**
     * Envia o evento
     * 
     * @param event evento
     */
    public void send(final Event event) {
        // sendEvent blocks until every handler has run; post delivers asynchronously and returns
        // at once.
        this.eventAdmin.sendEvent(event);
    }

    /**
     * Posta o evento
     * 
     * @param event evento
     */
    public void post(final Event event) { 
        this.eventAdmin.postEvent(event);
    }

    private EventAdmin eventAdmin(final BundleContext context) {
        // Null when no EventAdmin is registered at construction time.
        final ServiceReference<EventAdmin> ref = context.getServiceReference(EventAdmin.class);
        return ref == null ? null : context.getService(ref);
    }
}

/*
 * Contract for producing an async response from a request context and a component builder, and for
 * exposing the request component.
 */
package ads.support;

public interface RequestFetcher<RequestComponentT, ResponseT> {
    AsyncResult<ResponseT> fetchResponse(RequestContext context, ComponentBuilder<RequestComponentT> builder);

    RequestComponentT getRequestComponent();
}

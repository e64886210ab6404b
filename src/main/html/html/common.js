// ネイティブ → HTML: MACommonResourceHtmlActivity が updateAsync.setData(JSON) を呼ぶ
// 値はキーと同じ id の要素に、オブジェクトの値は「キー_項目」の id の要素に表示する
var updateAsync = {
    data: {},
    setData: function (message) {
        for (var key in message) {
            this.data[key] = message[key];
            var value = message[key];
            if (value !== null && typeof value === 'object') {
                for (var item in value) {
                    show(key + '_' + item, value[item]);
                }
            } else {
                show(key, value);
            }
        }
    }
};
function show(id, value) {
    var element = document.getElementById(id);
    if (element && (value === null || typeof value !== 'object')) {
        element.textContent = value === true ? '●' : value === false || value === 0 || value === null ? '' : value;
    }
}
// HTML → ネイティブ: 読み込みが終わったら Logic.informJsReady を呼ぶ
window.addEventListener('load', function () {
    location.href = '?method=informJsReady';
});

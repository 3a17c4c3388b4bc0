// A script site of the sample source: two titles whose episodes play the tone served with it and
// one whose episode is a share link of the backend stand-in's 115 drive (its drive115/sample/tone.wav);
// also a category of three pages of 24 of the first two each, numbered by page, to page through.
var titles = [
    {vod_id: 'tone', vod_name: 'Tone', vod_remarks: '2 episodes', vod_content: 'A 440 Hz tone.',
        vod_play_from: 'Local', vod_play_url: 'Part 1$@URL@/tone.wav#Part 2$@URL@/tone.wav'},
    {vod_id: 'beep', vod_name: 'Beep', vod_remarks: '1 episode', vod_content: 'The same tone again.',
        vod_play_from: 'Local', vod_play_url: 'Beep$@URL@/tone.wav'},
    {vod_id: 'drive', vod_name: 'Drive tone', vod_remarks: '1 episode', vod_content: 'A tone on the 115 drive.',
        vod_play_from: 'Drive', vod_play_url: 'Tone$https://115.com/s/sample?pickcode=p3f092c06ddeaa42ed'}
];

export default {
    home(filter) { return {class: [{type_id: 'all', type_name: 'All'}, {type_id: 'pages', type_name: 'Pages'}], list: titles}; },
    category(tid, pg) {
        if (tid !== 'pages') return {page: 1, pagecount: 1, list: titles};
        var list = [];
        for (var i = 1; i <= 24; i++) list.push(Object.assign({}, titles[i % 2], {vod_name: titles[i % 2].vod_name + ' ' + pg + '.' + i}));
        return {page: Number(pg), pagecount: 3, list: list};
    },
    search(key) { return {list: titles.filter(t => t.vod_name.toLowerCase().includes(key.toLowerCase()))}; },
    detail(id) { return {list: titles.filter(t => t.vod_id === id)}; },
    play(flag, id) { return {parse: 0, url: id}; }
};
